// Stands in for Google Mobile Ads internal class f6_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests shingle text (h1) into the bytes the hash string is built from; kind 2 keeps 4 bytes. */
public class f6_2 {
    public final int kind;

    public f6_2(int kind) {
        this.kind = kind;
    }

    public byte[] h1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            byte[] kept = new byte[Math.min(digest.length, kind * 2)];
            System.arraycopy(digest, 0, kept, 0, kept.length);
            return kept;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
