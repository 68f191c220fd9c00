// Stands in for the Facebook login result codes under their shrunk name.
package com.facebook.login;

public enum s_2 {
    SUCCESS, CANCEL, ERROR
}
