// Stands in for Google Mobile Ads internal class hr (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** A ping holder: a = its config, b = its ad unit, c = the pinger, d = the ping store, e = the session. */
public class hr {
    public Uq a;
    public AdUnit b;
    public qs c;
    public os d;
    public Sr e;

    public static class AdUnit {
        /** The key pings are stored under. */
        public String b;
    }
}
