// Stands in for the Facebook SDK's request error (code, type, message) under its shrunk name (no Facebook service here).
package com.facebook;

public class q_2 {
    public q_2(int errorCode, String errorType, String errorMessage) {
    }
}
