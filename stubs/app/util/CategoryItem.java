// Stands in for Play Billing's product query entry (QueryProductDetailsParams.Product: product id and type; the Play Store is not here).
package app.util;

public final class CategoryItem {
    public final String productId;
    public final String productType;

    public CategoryItem(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
