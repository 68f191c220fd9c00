// Stands in for the Play Billing client's state and logging (no Play Store here): 0 = disconnected.
package app.util;

import android.util.Log;

public class BillingClient {
    public int state;

    public void setState(int state) {
        this.state = state;
    }

    public void logResult(int reason, BillingResult result) {
        Log.w("BillingClient", "reason " + reason + ": " + result.responseCode + " " + result.debugMessage);
    }

    public void logFailure(int reason, int type, BillingResult result) {
        Log.w("BillingClient", "reason " + reason + " type " + type + ": " + result.responseCode + " " + result.debugMessage);
    }
}
