// Stands in for Facebook SDK w_2 (no service here); only the members the app calls.
package com.facebook;

public interface w_2 {
}
