// Stands in for Firebase Crashlytics' breadcrumb log writer (no report files here): the breadcrumb goes to the Android log.
package crash;

import android.util.Log;

public class BreadcrumbWriter implements Runnable {
    public final CrashCore core;
    public final long timestamp;
    public final String message;
    public final int kind;

    public BreadcrumbWriter(CrashCore core, long timestamp, String message, int kind) {
        this.core = core;
        this.timestamp = timestamp;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("FirebaseCrashlytics", timestamp + " " + message);
    }
}
