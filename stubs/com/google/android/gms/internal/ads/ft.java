// Stands in for Google Mobile Ads internal class ft (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class ft {
    /** The Poly1305 tag of the data under the 32-byte key. */
    public static byte[] i(byte[] key, byte[] data) throws java.security.GeneralSecurityException {
        throw new java.security.GeneralSecurityException("Poly1305 is not available here");
    }

    /** Keeps the first failure: a later one is dropped. */
    public static void f(java.util.concurrent.atomic.AtomicReference<RuntimeException> failure, RuntimeException error) {
        failure.compareAndSet(null, error);
    }
}
