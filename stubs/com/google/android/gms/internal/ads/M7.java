// Stands in for the Google Mobile Ads SDK's config flags that the app's merged code reads (defaults: ad features off).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class M7 {
    public static final I7_2 j1 = new I7_2("gads:cutout:record_bounds", false);
    public static final I7_2 Q8 = new I7_2("gads:cutout:disabled", false);
    /** Importance of the ads notification channel: NotificationManager.IMPORTANCE_LOW. */
    public static final I7_2 J8 = new I7_2("gads:notification_channel:importance", 2);
    public static final I7_2 Kb = new I7_2("gads:overlay:events", false);
    public static final I7_2 kc = new I7_2("gads:click_signals:enabled", false);
    public static final I7_2 Q7 = new I7_2("gads:report_exceptions", false);
    public static final I7_2 A7 = new I7_2("gads:ping:fallback", false);
    public static final I7_2 W9 = new I7_2("gads:webview:init_retry", false);
    public static final I7_2 X9 = new I7_2("gads:webview:init_retry_attempts", 0);
    public static final I7_2 ub = new I7_2("gads:preload:enabled", false);

    private M7() {
    }

    /** Loads the flags: there are only the defaults here. */
    public static void a(Context context) {
    }
}
