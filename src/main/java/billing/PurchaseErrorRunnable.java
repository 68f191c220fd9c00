package billing;

import app.billing.BillingErrorListener;
import app.cookbook.ui.DispatchRunnable;

/**
 * Posted to the main thread when a purchase could not be checked (DispatchRunnable kind 1):
 * reason 0 is a network failure, 1 an error answer from the server. The reason goes to the
 * billing screen as the error code, with a dialog when the check came from a purchase flow.
 */
public final class PurchaseErrorRunnable implements Runnable {
    public final DispatchRunnable check;
    public final int reason;

    public PurchaseErrorRunnable(DispatchRunnable check, int reason) {
        this.check = check;
        this.reason = reason;
    }

    @Override
    public void run() {
        ((BillingErrorListener) check.extra).onError(reason, check.flag);
    }
}
