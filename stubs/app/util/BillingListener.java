// Stands in for a Play Billing client listener (no Play Store here).
package app.util;

public interface BillingListener {
    void onResult(BillingResult result);
}
