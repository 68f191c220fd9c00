// Stands in for Firebase Crashlytics' worker thread checks (no report service here): warns when a worker would wait on itself.
package threads;

import android.util.Log;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void check() {
        if (Thread.currentThread().getName().startsWith("crashlytics-")) {
            Log.w("FirebaseCrashlytics", "Must not be called on a Crashlytics worker thread");
        }
    }
}
