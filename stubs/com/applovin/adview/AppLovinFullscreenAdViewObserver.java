// Stands in for AppLovin SDK AppLovinFullscreenAdViewObserver (no service here); only the members the app calls.
package com.applovin.adview;

public class AppLovinFullscreenAdViewObserver {
}
