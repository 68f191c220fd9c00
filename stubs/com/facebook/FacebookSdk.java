// Stand-in for the Facebook SDK's settings: keeps the consent flags the app sets (no Facebook service here).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static boolean autoLogAppEventsEnabled;
    public static boolean advertiserIDCollectionEnabled;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }

    /** The running application, which the real SDK gets from its start-up provider. */
    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new FacebookException(e);
        }
        throw new FacebookException("The SDK has not been initialized.");
    }
}
