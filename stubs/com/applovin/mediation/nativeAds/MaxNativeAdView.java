// Stands in for AppLovin SDK MaxNativeAdView (no service here); only the members the app calls.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    /** A click on a native ad's view: with no ad network here there is no ad page to open. */
    public static void b(MaxNativeAd ad, View view) {
    }
}
