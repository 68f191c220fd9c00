// Stands in for AppLovin SDK h2_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class h2_2 {

    /** Attaches a fullscreen ad's view to the activity: no AppLovin ad is ever loaded here. */
    public static void e(h2_2 owner, android.app.Activity activity, com.applovin.adview.AppLovinFullscreenAdViewObserver observer, android.view.ViewGroup container) {
    }
}
