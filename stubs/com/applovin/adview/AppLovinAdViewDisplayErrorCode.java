// Stands in for AppLovin SDK AppLovinAdViewDisplayErrorCode (no service here); only the members the app calls.
package com.applovin.adview;

public class AppLovinAdViewDisplayErrorCode {
}
