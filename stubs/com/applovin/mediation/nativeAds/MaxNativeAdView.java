// Stands in for AppLovin SDK MaxNativeAdView (no service here); only the members the app calls.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView {
}
