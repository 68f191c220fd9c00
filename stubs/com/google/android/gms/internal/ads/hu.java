// Stands in for a Google Mobile Ads overlay event (a = code, b = message).
package com.google.android.gms.internal.ads;

public class hu {
    public final int a;
    public final String b;

    public hu(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
