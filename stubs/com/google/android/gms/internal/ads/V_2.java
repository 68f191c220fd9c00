// Stands in for Google Mobile Ads internal class V_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** Input read from a byte array; X1 reads length bytes into target at offset. */
public class V_2 {
    public final byte[] data;
    public int position;

    public V_2(byte[] data) {
        this.data = data;
    }

    /** Returns false when allowEndOfInput and nothing is left; else a short input throws. */
    public boolean X1(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (allowEndOfInput && position >= data.length) {
            return false;
        }
        if (position + length > data.length) {
            throw new IllegalStateException("End of input");
        }
        System.arraycopy(data, position, target, offset, length);
        position += length;
        return true;
    }
}
