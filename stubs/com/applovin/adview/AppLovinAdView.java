// Stands in for AppLovin SDK AppLovinAdView (no service here); only the members the app calls.
package com.applovin.adview;

public class AppLovinAdView {
}
