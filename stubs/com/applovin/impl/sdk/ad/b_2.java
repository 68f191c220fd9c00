// Stands in for AppLovin SDK b_2 (no service here); only the members the app calls.
package com.applovin.impl.sdk.ad;

public class b_2 {
}
