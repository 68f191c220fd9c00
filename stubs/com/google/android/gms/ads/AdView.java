// Stand-in for the Google Mobile Ads banner view: no ad network here, so every load ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private t3.c_2 listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(t3.c_2 listener) {
        this.listener = listener;
    }

    /** Reports the failed load on the main thread, as the real view does. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.b(new t3.k_2(AdRequest.ERROR_CODE_NO_FILL, "No ad network (stand-in)"));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
