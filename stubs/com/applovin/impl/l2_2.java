// Stands in for AppLovin SDK l2_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class l2_2 {

    /** Reports a display failure to the ad view's listener: no AppLovin ad is ever shown here. */
    public static void r(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView view, com.applovin.adview.AppLovinAdViewDisplayErrorCode code) {
    }
}
