// Stand-in for the Google Mobile Ads SDK's ad signal collector: counts the touches it is shown and adds them to click URLs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

public final class e5_2 {

    public final Signals b = new Signals();

    /** The URL with the collected signals added as its "ms" parameter. */
    public static Uri d(Uri url, String signals) throws zzavv {
        if (signals == null) {
            throw new zzavv("No ad signals to add to " + url);
        }
        return url.buildUpon().appendQueryParameter("ms", signals).build();
    }

    public static final class Signals {
        private int touches;

        public void h(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touches++;
            }
        }

        public String b(Context context) {
            return "t" + touches;
        }
    }
}
