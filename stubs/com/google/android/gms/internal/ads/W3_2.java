// Stands in for Google Mobile Ads internal class W3_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class W3_2 {
    public final String key;
    public final String value;
    public final int count;
    public final long time;

    public W3_2(String key, String value, int count, long time) {
        this.key = key;
        this.value = value;
        this.count = count;
        this.time = time;
    }
}

