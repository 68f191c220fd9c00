// Stands in for Firebase Analytics (no Firebase project or network here): user properties only go to the log, while collection is on.
package com.google.firebase.analytics;

import android.content.Context;
import com.google.android.gms.internal.measurement.j0;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** The measurement client the app's code drives directly. */
    public final j0 a;

    private FirebaseAnalytics(j0 measurement) {
        this.a = measurement;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(new j0());
        }
        return instance;
    }

    /** setUserProperty(name, value). */
    public void a(String name, String value) {
        a.a(() -> a.log("user property " + name + "=" + value));
    }
}
