// Stands in for Play Billing's pending-purchases params (kind 5) and an acknowledgement listener that logs the store's answer (kind 23), merged under this shrunk name.
package e5;

import android.util.Log;
import C1.AcknowledgePurchaseResponseListener;
import C1.i_2;

public class f_2 implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(i_2 billingResult) {
        Log.i("MyBillingImpl", "acknowledgePurchase: " + billingResult);
    }
}
