// Stands in for Play Billing's logging and intent-result helpers under their shrunk name.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class u_2 {
    private u_2() {
    }

    /** Logs a warning. */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs an error. */
    public static void i(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** The billing result an activity's result intent carries (code 6, "error", when it carries none). */
    public static C1.i_2 e(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            h(tag, "Unexpected null intent received.");
            return new C1.i_2(6, "An internal error occurred.");
        }
        return new C1.i_2(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE", ""));
    }
}
