// Stand-in for the AppLovin SDK's privacy settings: keeps the "do not sell" choice (no AppLovin service here).
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    public static boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }
}
