// Stands in for the Google Mobile Ads futures helper under its shrunk name (no ads service here).
package com.google.android.gms.internal.ads;

public class rt {
    /** A future already holding the response. */
    public static Ww z(Uk response) {
        return new Ww(response);
    }
}
