// Stands in for Amazon In-App Purchasing's service (no Amazon Appstore here): it answers unpaid -- no user, no products, no receipts owned, every purchase fails.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class PurchasingService {
    /** Receipts the store reports as owned: empty; only a test's own call puts one here. */
    public static final List<Receipt> ownedReceipts = Collections.synchronizedList(new ArrayList<Receipt>());
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getUserData() {
        deliver(l -> l.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.NOT_SUPPORTED, null)));
    }

    public static void getProductData(Set<String> skus) {
        deliver(l -> l.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.NOT_SUPPORTED, Collections.emptyMap())));
    }

    public static void getPurchaseUpdates(boolean reset) {
        List<Receipt> receipts = new ArrayList<>(ownedReceipts);
        deliver(l -> l.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, receipts, false)));
    }

    public static void purchase(String sku) {
        deliver(l -> l.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null)));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }

    private interface Call {
        void on(PurchasingListener l);
    }

    /** Like the store, answers later on the main thread, to the registered listener. */
    private static void deliver(Call call) {
        final PurchasingListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> call.on(l));
        }
    }
}
