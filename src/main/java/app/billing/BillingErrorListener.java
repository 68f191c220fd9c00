package app.billing;

import com.android.billingclient.api.Purchase;

/** What the billing layer reports to the screen that started it: a completed purchase or an error. */
public interface BillingErrorListener {

    void handlePurchase(Purchase purchase);

    void onError(int errorCode, boolean dialog);
}
