// Stands in for Play Billing's acknowledgement listener.
package C1;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(i_2 billingResult);
}
