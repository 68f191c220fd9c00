package tasks;

import app.billing.BillingErrorListener;
import app.cookbook.ui.DispatchRunnable;

import com.android.billingclient.api.Purchase;

/**
 * Hands a background check's answer to the main thread. Kind 1: the purchase check of a
 * DispatchRunnable (kind 1); a purchase found completed goes to the billing screen, any other
 * answer grants nothing.
 */
public final class ResultRunnable implements Runnable {
    public final Object source;
    public final boolean result;
    public final int kind;

    public ResultRunnable(Object source, boolean result, int kind) {
        this.source = source;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        DispatchRunnable check = (DispatchRunnable) source;
        if (result) {
            ((BillingErrorListener) check.extra).handlePurchase((Purchase) check.argument);
        }
    }
}
