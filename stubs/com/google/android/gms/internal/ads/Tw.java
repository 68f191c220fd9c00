// Stands in for Google Mobile Ads internal class Tw (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public interface Tw {
    /** The future's value. */
    void d(Object result);

    /** The future's failure. */
    void zza(Throwable error);
}

