// Stands in for the Play Billing library's client setup (no billing service here): the client it was built for.
package billing;

public class BillingSetup {
    public Object client;
}
