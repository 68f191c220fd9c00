// Stands in for Google Play services' Preconditions under its shrunk name (b = checkState, a = checkNotNull).
package com.google.android.gms.common.internal;

public final class s {
    private s() {
    }

    public static void b(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T a(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
