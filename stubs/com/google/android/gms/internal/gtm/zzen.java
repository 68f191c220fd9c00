// Stands in for Google Tag Manager's internal logger.
package com.google.android.gms.internal.gtm;

import android.util.Log;

public final class zzen {
    private zzen() {
    }

    public static void zzb(String message, Object argument) {
        Log.w("GoogleTagManager", message + ": " + argument);
    }
}
