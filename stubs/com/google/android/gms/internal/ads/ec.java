// Stands in for Google Mobile Ads internal class ec (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class ec {
    private static final ec instance = new ec();

    /** The ads exception reporter: here it only logs. */
    public static ec a(Context context) {
        return instance;
    }

    public void c(String where, Throwable error) {
        Log.w("Ads", where, error);
    }
}
