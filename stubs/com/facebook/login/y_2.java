// Stands in for Facebook SDK y_2 (no service here); only the members the app calls.
package com.facebook.login;

public class y_2 {
}
