// Stands in for the Facebook SDK's HTTP method under its shrunk name.
package com.facebook;

public enum C_2 {
    GET, POST, DELETE
}
