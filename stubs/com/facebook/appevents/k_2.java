// Stands in for the Facebook app-events logger under its shrunk name: no Facebook server here, so events only go to the log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class k_2 {
    private final String applicationId;

    public k_2(Context context, String applicationId) {
        this.applicationId = applicationId;
    }

    /** The anonymous id of this install for app events ("XZ" + a random UUID), kept in the app-events preferences. */
    public static String anonymousId(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
        String id = prefs.getString("anonymousAppDeviceGUID", null);
        if (id == null) {
            id = "XZ" + java.util.UUID.randomUUID();
            prefs.edit().putString("anonymousAppDeviceGUID", id).apply();
        }
        return id;
    }

    /** logEvent(name, parameters). */
    public void b(Bundle parameters, String eventName) {
        Log.d("AppEventsLogger", eventName + " " + parameters + (applicationId == null ? "" : " app " + applicationId));
    }
}
