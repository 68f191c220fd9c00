// Stands in for the Google Mobile Ads SDK's bundled network error (no ads server here).
package com.google.android.gms.internal.ads;

public class zzaqm extends Exception {
    public zzaqm(String message) {
        super(message);
    }
}
