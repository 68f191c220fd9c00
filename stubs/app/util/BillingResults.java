// Stands in for Play Billing's fixed results (no Play Store here).
package app.util;

public final class BillingResults {
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");

    private BillingResults() {
    }
}
