// Stands in for AppLovin SDK b_2 (no service here); only the members the app calls.
package com.applovin.impl.sdk.ad;

public class b_2 {
    /** Applies value to the ad; with no AppLovin SDK here the ad is handed back as it is. */
    public static Object z(e_2 ad, com.applovin.impl.v4 value) {
        return ad;
    }
}
