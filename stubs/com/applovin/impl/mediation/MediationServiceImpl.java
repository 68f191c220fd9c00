// Stands in for AppLovin SDK MediationServiceImpl (no service here); only the members the app calls.
package com.applovin.impl.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.impl.mediation.ads.a_2;
import com.applovin.impl.q2_2;
import com.applovin.impl.t2;

public class MediationServiceImpl {
    /** Loads an ad through its network adapter: no ad network here, so nothing loads. */
    public static void a(MediationServiceImpl service, h_2 adapter, String adUnitId, MaxAdapterParametersImpl parameters,
                         q2_2 ad, Activity activity, a_2.a_3 listener) {
    }

    /** Shows a loaded full-screen ad: no ad network here, so there is none to show. */
    public static void h(MediationServiceImpl service, t2 ad, h_2 adapter, ViewGroup container,
                         androidx.lifecycle.o_2 lifecycle, Activity activity, a_2.a_3 listener) {
    }
}
