// Stands in for the Google Mobile Ads SDK's error logger under its shrunk name (no ads service here): writes to the Android log.
package C3;

import android.util.Log;

public final class M_2 {
    private M_2() {
    }

    /** Logs an error with its cause. */
    public static void n(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
