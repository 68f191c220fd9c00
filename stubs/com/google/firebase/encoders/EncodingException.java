// Stands in for Firebase encoders' exception (no Firebase here).
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
