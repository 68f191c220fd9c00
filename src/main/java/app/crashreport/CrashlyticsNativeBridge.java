/*
 * Forwards native-crash queries to a second CrashlyticsNativeBridge that arrives later through the
 * deferred registrar. The constructor registers a kind-0 DispatchingCallback whose d method stores
 * the delivered component in deferredComponent; until then getSessionComponent returns NO_OP and
 * both boolean checks return false. deferOpenSession does not use the stored component but hands a
 * DeferredSessionOpener to the same registrar.
 */
package app.crashreport;

import G5.l0;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import x5.l_2;

public final class CrashlyticsNativeBridge {

    public static final ProcessInfo NO_OP = new ProcessInfo();

    public final l_2 deferredProvider;
    public final AtomicReference<CrashlyticsNativeBridge> deferredComponent;

    public CrashlyticsNativeBridge(l_2 deferredRegistrar) {
        this.deferredComponent = new AtomicReference<>(null);
        this.deferredProvider = deferredRegistrar;
        deferredRegistrar.a(new DispatchingCallback(0, this));
    }

    public final ProcessInfo getSessionComponent(String sessionId) {
        CrashlyticsNativeBridge component = deferredComponent.get();
        return component == null ? NO_OP : component.getSessionComponent(sessionId);
    }

    public final boolean isNativeCrashlyticsAvailable() {
        CrashlyticsNativeBridge component = deferredComponent.get();
        return component != null && component.isNativeCrashlyticsAvailable();
    }

    public final boolean hasCrashDataForSession(String sessionId) {
        CrashlyticsNativeBridge component = deferredComponent.get();
        return component != null && component.hasCrashDataForSession(sessionId);
    }

    public final void deferOpenSession(String sessionId, long timestamp, l0 sessionData) {
        String msg = "Deferring native open session: " + sessionId;
        // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled
        // for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }

        l_2 provider = this.deferredProvider;
        DeferredSessionOpener callback = new DeferredSessionOpener(sessionId, timestamp, sessionData);
        provider.a(callback);
    }
}
