// Stands in for Google Mobile Ads internal class CC (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** A settable ad future: its failure, once set. */
public class CC {
    public Mx failure;

    /** Sets the failure. */
    public synchronized void e1(Mx error) {
        failure = error;
    }
}
