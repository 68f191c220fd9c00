// Stands in for Facebook SDK w_2 (no service here); only the members the app calls.
package com.facebook;

/** Writes one key/value pair of a Graph request's parameters. */
public interface w_2 {
    void k(String key, String value);
}
