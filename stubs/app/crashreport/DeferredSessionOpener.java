// Stands in for Firebase Crashlytics' deferred native-session opener (no NDK component here): logs the session it would open.
package app.crashreport;

import android.util.Log;

import G5.l0;
import W5.a_2;
import W5.b_2;

public final class DeferredSessionOpener implements a_2 {
    public final String sessionId;
    public final long timestamp;
    public final l0 sessionData;

    public DeferredSessionOpener(String sessionId, long timestamp, l0 sessionData) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.sessionData = sessionData;
    }

    @Override
    public void d(b_2 provider) {
        Log.v("FirebaseCrashlytics", "No native component to open session " + sessionId);
    }
}
