// Stands in for the Google Mobile Ads ad error under its shrunk name (code, message, domain).
package com.google.android.gms.internal.ads;

public class RB {
    public final int code;
    public final String message;
    public final Object domain;

    public RB(int code, String message, Object domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public static RB A(int code, String message, Object domain) {
        return new RB(code, message, domain);
    }
}
