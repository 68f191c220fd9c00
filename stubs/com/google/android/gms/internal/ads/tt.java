// Stands in for Google Mobile Ads internal class tt (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class tt {
    /** Writes length bytes of input XOR key stream into output. */
    public static void j(java.nio.ByteBuffer output, java.nio.ByteBuffer input, java.nio.ByteBuffer keyStream, int length) {
        for (int i = 0; i < length; i++) {
            output.put((byte) (input.get() ^ keyStream.get()));
        }
    }
}

