// Stand-in for the Google Mobile Ads internal logger (obfuscated name D3.k_2): writes to the Android log.
package D3;

import android.util.Log;

public final class k_2 {
    private static final String TAG = "Ads";

    private k_2() {
    }

    /** Logs an error with its cause. */
    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs an error with its cause. */
    public static void j(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs a warning with its cause. */
    public static void k(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
