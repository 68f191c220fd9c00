// Stands in for AppLovin SDK a1_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class a1_2 {

    /** Shows the ad view's expanded ad in the activity: no AppLovin ad is ever loaded here. */
    public static void b(a1_2 owner, com.applovin.impl.adview.a_2 ad, android.app.Activity activity, String placement) {
    }
}
