// Stands in for Play Billing's purchase acknowledgement listener under the name BillingBaseActivity gives it (the same role as e5.f_2 kind 23).
package app.purchase;

public final class AcknowledgeListener extends e5.f_2 {
    public AcknowledgeListener(int kind) {
        super(kind);
    }
}
