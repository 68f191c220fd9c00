// Stand-in for a Google Mobile Ads mediation listener (obfuscated name mm): keeps the last events it is given.
package com.google.android.gms.internal.ads;

import t3.j;
import t3.k_2;

public class mm {
    public Object lastError;
    public j lastAd;
    public String lastImpressionUrl;

    /** The form in which a load error is passed on (the error itself here). */
    public static Object k4(k_2 error) {
        return error;
    }

    /** Ad failed to load. */
    public void l4(Object error) {
        lastError = error;
    }

    /** Ad loaded, with its impression url. */
    public void h4(j ad, String impressionUrl) {
        lastAd = ad;
        lastImpressionUrl = impressionUrl;
    }
}
