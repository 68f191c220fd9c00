// Stand-in for the Facebook SDK's settings: keeps the consent flags the app sets (no Facebook service here).
package com.facebook;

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
}
