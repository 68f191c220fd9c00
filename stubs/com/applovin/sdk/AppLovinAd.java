// Stands in for AppLovin SDK AppLovinAd (no service here); only the members the app calls.
package com.applovin.sdk;

public class AppLovinAd {
}
