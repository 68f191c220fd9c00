// Stands in for the Facebook SDK's user settings under its shrunk name: a() = whether app events are logged automatically (the consent flag the app sets).
package com.facebook;

public final class H_2 {
    private H_2() {
    }

    public static boolean a() {
        return FacebookSdk.autoLogAppEventsEnabled;
    }
}
