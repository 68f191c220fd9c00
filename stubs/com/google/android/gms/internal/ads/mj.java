// Stands in for Google Mobile Ads internal class mj (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import adrequest.CacheRequest;

/** An ad cache future: the request it was answered with. */
public class mj extends CC {
    public CacheRequest request;

    /** Sets the answer. */
    public synchronized void h1(CacheRequest answer) {
        request = answer;
    }
}
