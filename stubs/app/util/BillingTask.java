// Stands in for a pending Play Billing call (no Play Store here): its client and the listener its result goes to.
package app.util;

public class BillingTask {
    public final BillingClient client;
    private final BillingListener listener;

    public BillingTask(BillingClient client, BillingListener listener) {
        this.client = client;
        this.listener = listener;
    }

    public void complete(BillingResult result) {
        listener.onResult(result);
    }
}
