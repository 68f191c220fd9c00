// Stands in for AppLovin SDK MaxFullscreenAdImpl (no service here); only the members the app calls.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
}
