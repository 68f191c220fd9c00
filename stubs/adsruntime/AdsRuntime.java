// Stands in for the Google Mobile Ads SDK's runtime singletons (its utilities and its exception reporter).
package adsruntime;

import android.util.Log;

import app.display.AdsUtil;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();

    public final AdsUtil util = new AdsUtil();
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    public static final class ExceptionReporter {
        /** Logs what the SDK would report to its server. */
        public void report(String where, Throwable throwable) {
            Log.w("Ads", where, throwable);
        }
    }
}
