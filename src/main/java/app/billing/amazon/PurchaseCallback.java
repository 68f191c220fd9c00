/*
 * Receives either a receipt from background processing or an integer error code.
 */
package app.billing.amazon;

import com.amazon.device.iap.model.Receipt;

public interface PurchaseCallback {
    void onPurchaseError(int errorCode);

    void onReceiptReceived(Receipt myReceipt);
}
