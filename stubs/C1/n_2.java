// Stands in for Play Billing's product-details listener under its shrunk name (q = onProductDetailsResponse).
package C1;

public interface n_2 {
    void q(i_2 billingResult, Object productDetailsResult);
}
