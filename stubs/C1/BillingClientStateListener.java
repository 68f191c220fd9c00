// Stands in for Play Billing's connection listener.
package C1;

public interface BillingClientStateListener {
    void onBillingSetupFinished(i_2 billingResult);

    void onBillingServiceDisconnected();
}
