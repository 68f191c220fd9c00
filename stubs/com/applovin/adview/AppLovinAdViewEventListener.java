// Stands in for AppLovin SDK AppLovinAdViewEventListener (no service here); only the members the app calls.
package com.applovin.adview;

public class AppLovinAdViewEventListener {
}
