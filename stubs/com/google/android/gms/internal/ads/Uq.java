// Stands in for Google Mobile Ads internal class Uq (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** Ping config: i0 = queue pings instead of sending them, x0 = the ping settings. */
public class Uq {
    public boolean i0;
    public Object x0;
}
