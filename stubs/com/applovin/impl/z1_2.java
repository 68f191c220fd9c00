// Stands in for AppLovin SDK z1_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class z1_2 {

    /** Passes an ad's server response to the loader: no AppLovin ad is ever requested here. */
    public static void a(z1_2 loader, String adUnitId, y1_2 request, org.json.JSONObject response) {
    }
}
