// Stands in for AppLovin SDK MaxNativeAd (no service here); only the members the app calls.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
