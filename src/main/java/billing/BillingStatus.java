package billing;

/**
 * The outcome of the billing setup or inventory query that ActionDispatcher.onInventoryReceived
 * reports: the store's response code (0 = OK) and where it came from (1 = the store query).
 */
public final class BillingStatus {
    public final int responseCode;
    public final int source;

    public BillingStatus(int responseCode, int source) {
        this.responseCode = responseCode;
        this.source = source;
    }

    @Override
    public String toString() {
        return "response code " + responseCode;
    }
}
