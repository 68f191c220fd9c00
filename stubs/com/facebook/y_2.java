// Stands in for the Facebook Graph API request under its shrunk name: no Facebook server here, so d() completes with an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.facebook.internal.S_2;

public class y_2 {
    /** The log tag. */
    public static final String j = "GraphRequest";
    public final a_2 accessToken;
    public final String graphPath;
    /** Parameters and HTTP method. */
    public Bundle d;
    public C_2 h;
    private final S_2 callback;

    public y_2(a_2 accessToken, String graphPath, Bundle parameters, C_2 method, S_2 callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.d = parameters == null ? new Bundle() : parameters;
        this.h = method == null ? C_2.GET : method;
        this.callback = callback;
    }

    /** executeAsync: answers later on the main thread that the Graph API can't be reached. */
    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.a(new GraphResponse("Facebook is not available"));
            }
        });
    }
}
