// Stands in for Google Mobile Ads internal class m4_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** Serialized signal content; d() = its bytes. */
public class m4_2 {
    public byte[] bytes = new byte[0];

    public byte[] d() {
        return bytes;
    }
}
