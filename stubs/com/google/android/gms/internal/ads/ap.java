// Stands in for the Google Mobile Ads bundled byte buffer (a = its bytes).
package com.google.android.gms.internal.ads;

public class ap {
    public final byte[] a;

    public ap(int size) {
        this.a = new byte[size];
    }
}
