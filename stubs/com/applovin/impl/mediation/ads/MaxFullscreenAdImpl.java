// Stands in for AppLovin SDK MaxFullscreenAdImpl (no service here); only the members the app calls.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {

    /** Shows the loaded ad: no AppLovin ad is ever loaded here. */
    public static void g(MaxFullscreenAdImpl ad, android.app.Activity activity, android.content.Context context, com.applovin.impl.h_2 info) {
    }

    /** Shows the loaded ad for a placement: no AppLovin ad is ever loaded here. */
    public static void d(MaxFullscreenAdImpl ad, String placement, String customData, android.app.Activity activity) {
    }
}
