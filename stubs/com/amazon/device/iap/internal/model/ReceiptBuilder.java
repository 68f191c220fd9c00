// Stands in for Amazon In-App Purchasing's receipt builder (the Amazon Appstore is not here).
package com.amazon.device.iap.internal.model;

import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;
import java.util.Date;

public final class ReceiptBuilder {
    private String receiptId;
    private String sku;
    private ProductType productType;
    private Date purchaseDate;

    public ReceiptBuilder setReceiptId(String receiptId) {
        this.receiptId = receiptId;
        return this;
    }

    public ReceiptBuilder setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public ReceiptBuilder setProductType(ProductType productType) {
        this.productType = productType;
        return this;
    }

    public ReceiptBuilder setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
        return this;
    }

    public Receipt build() {
        return new Receipt(receiptId, sku, productType, purchaseDate, null);
    }
}
