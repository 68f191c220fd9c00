// Stands in for Google Mobile Ads internal class qs (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class qs {
    /** The URLs that would have been pinged (no ads server here). */
    public final java.util.List<String> pinged = new java.util.ArrayList<>();

    public void a(String url, Object config, Object session, Object extra) {
        pinged.add(url);
    }
}
