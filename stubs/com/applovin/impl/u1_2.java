// Stand-in for an AppLovin SDK ad view: a click on it would open the ad's target, which this host has none of.
package com.applovin.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.applovin.impl.sdk.k_2;

public final class u1_2 {
    private u1_2() {
    }

    public static void X(u1_2 adView, Activity activity, k_2 sdk, View clicked) {
        Log.i("AppLovin", "ad click ignored: no AppLovin SDK in " + activity.getClass().getSimpleName());
    }
}
