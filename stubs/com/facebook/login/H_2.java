// Stands in for Facebook SDK H_2 (no service here); only the members the app calls.
package com.facebook.login;

public interface H_2 {
}
