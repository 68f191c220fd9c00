// Stands in for a Google Mobile Ads overlay error (message and code).
package com.google.android.gms.internal.ads;

public class Mx {
    public final String message;
    public final int code;

    public Mx(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
