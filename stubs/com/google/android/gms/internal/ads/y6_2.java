// Stands in for Google Mobile Ads internal class y6_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class y6_2 {
    public boolean ended;

    /** Ends the session. */
    public void g() {
        ended = true;
    }
}

