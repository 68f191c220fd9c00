// Stands in for Play Billing's proxy activity (no Play Store here): the result receivers the app's merged code reads.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Receivers of the alternative-billing and external-offer dialogs' results. */
    public ResultReceiver x;
    public ResultReceiver y;
    /** Receiver of the external-offer flow's result. */
    public ResultReceiver z;
}
