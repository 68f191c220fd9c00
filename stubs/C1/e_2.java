// Stands in for Play Billing's client under its shrunk name: no Play Store here, so it never connects, and every purchase flow or acknowledgement ends unpaid.
package C1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class e_2 {
    /** Where purchase updates go (d = the listener). */
    public static final class Listeners {
        public PurchasesUpdatedListener d;
    }

    public final Listeners f = new Listeners();
    public final Context context;
    /** The Play Store billing service (never connected here). */
    public com.google.android.gms.internal.play_billing.h_2 service;
    protected final Object pendingPurchasesParams;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public e_2(Object pendingPurchasesParams, Context context, PurchasesUpdatedListener listener, c_2 builder) {
        this(pendingPurchasesParams, context, builder);
        f.d = listener;
    }

    public e_2(Object pendingPurchasesParams, Context context, c_2 builder) {
        this.pendingPurchasesParams = pendingPurchasesParams;
        this.context = context;
    }

    /** startConnection: the billing service is unavailable. */
    public void d(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(F_2.BILLING_UNAVAILABLE));
    }

    /** Logs a failed billing call (reason, call type, result). */
    public void y(int reason, int type, i_2 result) {
        Log.w("BillingClient", "call " + type + " failed (" + reason + "): " + result);
    }

    /** A purchase flow: it ends unpaid, reported to the purchases listener. */
    public void launchBillingFlow(Activity activity, m_2 product, String offerToken) {
        mainHandler.post(() -> {
            if (f.d != null) {
                f.d.g(F_2.BILLING_UNAVAILABLE, null);
            }
        });
    }

    /** The store knows no purchase, so there is nothing to acknowledge. */
    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(F_2.ITEM_NOT_OWNED));
    }

    /** Product details of the queried products: the store is not here, so the billing service is unavailable. */
    public void queryProductDetailsAsync(java.util.List<?> products, n_2 listener) {
        mainHandler.post(() -> listener.q(F_2.BILLING_UNAVAILABLE, null));
    }
}
