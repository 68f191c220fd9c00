// Stands in for Google Mobile Ads internal class d6_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** The ads app-settings content fetcher: no ads service here, so a fetch only records that it started. */
public class d6_2 {
    public boolean started;

    /** Starts fetching. */
    public void b() {
        started = true;
    }
}
