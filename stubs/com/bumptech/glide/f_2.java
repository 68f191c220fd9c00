// Stands in for shrunk static helpers grouped under this name (w = the ads SDK's event ping; no ads server here: logged).
package com.bumptech.glide;

import android.util.Log;
import android.util.Pair;

public final class f_2 {
    private f_2() {
    }

    /** Pings event with its parameters. */
    @SafeVarargs
    public static void w(Object reporter, String event, Pair<String, String>... params) {
        StringBuilder text = new StringBuilder(event);
        for (Pair<String, String> param : params) {
            text.append(' ').append(param.first).append('=').append(param.second);
        }
        Log.d("Ads", text.toString());
    }
}
