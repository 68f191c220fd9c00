// Stands in for the ads SDK's logger (no ads service here).
package app.adlog;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
