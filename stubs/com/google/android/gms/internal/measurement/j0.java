// Stands in for the Google Analytics measurement client (no network here): it runs its tasks in order and only logs.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class j0 {
    /** Whether analytics collection is on (the app switches it with an X_2 task). */
    public volatile boolean collectionEnabled = true;

    /** Runs a measurement task. */
    public void a(Runnable task) {
        task.run();
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.d("FirebaseAnalytics", message);
        }
    }
}
