package com.google.android.gms.internal.measurement;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import androidx.webkit.WebViewFeature;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Small helpers that the merged code calls under this name. */
public final class b2_2 {
    private b2_2() {
    }

    /** Whether the WebView supports the named feature (androidx.webkit). */
    public static boolean o(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }

    /** The value of a finished future, waiting through interrupts; a failure comes out as ExecutionException. */
    public static Object k(Future<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A filter that paints a drawable in the given colour. */
    public static ColorFilter g(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
