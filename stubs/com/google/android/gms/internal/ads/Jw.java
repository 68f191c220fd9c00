// Stands in for the Google Mobile Ads SDK's bundled network error listener (no ads server here).
package com.google.android.gms.internal.ads;

public interface Jw {
    void p(zzaqm failure);
}
