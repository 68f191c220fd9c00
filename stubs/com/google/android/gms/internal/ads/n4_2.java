// Stands in for Google Mobile Ads internal class n4_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class n4_2 {
    /** The shared lock of the ads configuration. */
    private static final Object LOCK = new Object();

    public static Object x() {
        return LOCK;
    }
}

