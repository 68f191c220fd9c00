// Stands in for Google Mobile Ads internal class N3_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class N3_2 {
    /** The queue the request was added to. */
    public Object h;
    public int g;
    public final java.util.List<String> markers = new java.util.ArrayList<>();

    /** Records a step of the request's life. */
    public void d(String marker) {
        markers.add(marker);
    }
}

