/*
 * Listens to Amazon in-app purchasing callbacks and turns them into app state. Product data stores
 * the monthly price on the activity. Remove-ads purchases set the "rapas" preference and refresh
 * the ads. Premium receipts are saved to a private preferences file and then checked by the sync
 * server on a background thread. The thread hands its outcome to a PurchaseCallback through a
 * main-looper Handler. onUserDataResponse must run before verification, because the request sends
 * amazonUserId, and it replays the last stored receipt.
 */
package app.billing.amazon;

import app.dispatch.DispatchHandler;

import prefs.PreferenceUtils;

import app.cookbook.callbacks.BillingBaseActivity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.internal.model.ReceiptBuilder;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.google.android.gms.internal.ads.xB;

import app.ralranor.importer.AppUtils;

import app.crashlytics.TaggedDelegate;

import library.MultiTypeWrapper;

import http.HttpHeader;

import app.task.BackgroundTask;

import fr.lornerix.utils.http.HttpException;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class AmazonPurchasingListener implements PurchasingListener {
    /**
     * The activity that supplies preferences, dialogs and the pendingError price string. It must
     * be set before any callback arrives, because every handler dereferences it.
     */
    public BillingBaseActivity activity;
    /**
     * Set only by a successful onUserDataResponse, and null until then.
     */
    public String amazonUserId;

    // Forgets the stored receipt if it is the given one
    public static void clearLastReceipt(AmazonPurchasingListener listener, String receiptId) {
        SharedPreferences prefs = listener.activity.getSharedPreferences("fr.lornerix.ralranor.amazon", 0);
        String storedId = prefs.getString("last_receipt_id", null);
        // A null receiptId never matches, and commit writes synchronously, so a read right after
        // sees the removal.
        if (storedId != null && storedId.equals(receiptId)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove("last_receipt_id");
            edit.commit();
        }
    }

    // Asks the sync server to validate the receipt for the current Amazon user
    public static boolean verifyPurchaseOnServer(AmazonPurchasingListener listener, String receipt) throws HttpException, IOException {
        String message = "verifyPurchaseOnServer " + receipt;
        BillingBaseActivity activity = listener.activity;
        AppUtils.logDebug(activity, message);
        // With no stored sync token the method returns false without making a network call.
        String token = activity.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(activity), 0).getString("sync_token", null);
        if (token != null) {
            HashMap params = new HashMap<>(2);
            AppUtils.logVerbose(activity, xB.r("verifyPurchaseOnServer receipt:", receipt, " - amazonUserId:").append(listener.amazonUserId).toString());
            params.put("receipt", receipt);
            params.put("amazonUserId", listener.amazonUserId);
            // pendingError holds the product price string set in onProductDataResponse. For
            // "$4.99", amount becomes "4.99" and currency becomes "$". A null price gives two
            // empty strings.
            String price = activity.pendingError;
            String amount = (price == null ? "" : price).replaceAll("[^0-9.]", "");
            String priceText = activity.pendingError;
            String currency = (priceText == null ? "" : priceText).replaceAll("[0-9. ]", "");
            params.put("amount", amount);
            params.put("currency", currency);
            HttpHeader authorization = new HttpHeader("Authorization", "Token ".concat(token));
            // Sends a form-encoded POST with the token header and a 60000 ms timeout. An
            // HttpException or IOException propagates to the caller.
            String response = AppUtils.sendHttpRequest("https://www.recipe-sync.example/car/", "POST", AppUtils.encodeForm(params), authorization, true, 60000,
                    "application/x-www-form-urlencoded", null);
            try {
                // The server reply must be JSON with a boolean "ok". A missing key or unparsable
                // body is logged and treated as not verified.
                return new JSONObject(response).getBoolean("ok");
            } catch (Throwable e) {
                AppUtils.logError(activity, "Could not parse malformed JSON: \"" + response + "\"", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Each call starts a new single-thread executor to run the BackgroundTask. The Handler on the
     * main looper lets the task deliver its result on the UI thread.
     */
    public final void processReceipt(Receipt receipt, PurchaseCallback callback) {

        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new BackgroundTask(this, receipt, handler, callback, 5, false));
    }

    @Override
    public final void onProductDataResponse(ProductDataResponse response) {
        BillingBaseActivity parentActivity = this.activity;
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                Map<String, Product> products = response.getProductData();
                for (String key : products.keySet()) {
                    Product product = products.get(key);
                    // Only the monthly premium SKU's price is kept. The last matching product wins
                    // if the map repeats it.
                    if (product.getSku().equals("fr.lornerix.iap.subscription.premium.monthly")) {
                        parentActivity.pendingError = product.getPrice();
                    }

                    String title = product.getTitle();
                    ProductType productType = product.getProductType();
                    String sku = product.getSku();
                    String price = product.getPrice();
                    String description = product.getDescription();
                    StringBuilder builder = new StringBuilder("Item: ");
                    builder.append(title);
                    builder.append("\n Type: ");
                    builder.append(productType);
                    builder.append("\n SKU: ");
                    builder.append(sku).append("\n Price: ").append(price).append("\n Description: ");
                    builder.append(description);
                    builder.append("\n");
                    String str = builder.toString();
                    AppUtils.logInfo(parentActivity, str);
                }
                return;
            case FAILED:
            case NOT_SUPPORTED:
                Log.v("IAPPurchasingListener", "onProductDataResponse: FAILED");
                return;

            default:
                break;
        }
    }

    @Override
    public final void onPurchaseResponse(PurchaseResponse response) {
        BillingBaseActivity activity2 = this.activity;
        if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
            Receipt receipt = response.getReceipt();
            String sku = receipt.getSku();
            // A successful remove-ads purchase shows the thank-you dialog, marks the message as
            // shown, saves the "rapas" flag and then refreshes the ad state. The refresh comes
            // after the flag is saved.
            if (sku.equals("fr.lornerix.iap.entitlement.removeads")) {
                AppUtils.logInfo(this.activity, "Purchase is remove ads.");
                activity2.showAlertDialog("Thank you for your purchase! Ads will be removed from your app.");
                activity2.adsRemovedMessageShown = true;
                AppUtils.setPreference(activity2, "rapas", true);
                AppUtils.refreshAdState(activity2);
            } else if (sku.equals("fr.lornerix.iap.subscription.premium")) {
                AppUtils.logInfo(this.activity, "Purchase is premium subscription.");
                // The receipt id and purchase time are saved before verification starts, so
                // onUserDataResponse can replay the receipt if the process dies mid-check.
                SharedPreferences.Editor edit = activity2.getSharedPreferences("fr.lornerix.ralranor.amazon", 0).edit();
                edit.putString("last_receipt_id", receipt.getReceiptId());
                edit.putLong("last_receipt_date", receipt.getPurchaseDate().getTime());
                edit.commit();
                this.processReceipt(receipt, new DispatchHandler(12, this));
            }
        }
    }

    @Override
    public final void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        String message = "onPurchaseUpdatesResponse " + response.getRequestStatus().toString();
        BillingBaseActivity parentActivity = this.activity;
        AppUtils.logInfo(parentActivity, message);
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                // Restored receipts go through the same rules as new purchases. Remove-ads
                // entitlements toggle "rapas", and premium receipts are re-verified.
                for (Receipt receipt : response.getReceipts()) {
                    AppUtils.logInfo(parentActivity, "onPurchaseUpdatesResponse receiptid:" + receipt.getReceiptId());
                    String sku = receipt.getSku();
                    if (sku.equals("fr.lornerix.iap.entitlement.removeads")) {
                        ProductType productType = receipt.getProductType();



                        switch (productType) {
                            case ENTITLED:
                                // A canceled entitlement clears the flag, while an active one sets
                                // it and reports the receipt as fulfilled.
                                boolean isActive = !receipt.isCanceled();

                                String str2 = "User is ".concat(isActive ? "PRO" : "NOT PRO");
                                AppUtils.logInfo(this.activity, str2);
                                parentActivity.adsRemovedMessageShown = isActive;
                                if (isActive) {
                                    AppUtils.setPreference(parentActivity, "rapas", true);
                                    AppUtils.refreshAdState(parentActivity);
                                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                                } else {
                                    AppUtils.setPreference(parentActivity, "rapas", false);
                                }

                        }
                    } else if (sku.equals("fr.lornerix.iap.subscription.premium")) {
                        AppUtils.logInfo(this.activity, "Purchase is premium subscription.");
                        processReceipt(receipt, new MultiTypeWrapper(14, this));
                    }
                }


                // Results come in pages. Calling getPurchaseUpdates(false) asks for the next page,
                // which arrives in another call to this method.
                if (response.hasMore()) {
                    Log.v("IAPPurchasingListener", "Initiating Another Purchase Updates");
                    PurchasingService.getPurchaseUpdates(false);
                }
                return;

            default:
                return;
        }
    }

    @Override
    public final void onUserDataResponse(UserDataResponse response) {

        if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
            amazonUserId = response.getUserData().getUserId();
            SharedPreferences prefs = activity.getSharedPreferences("fr.lornerix.ralranor.amazon", 0);
            String str = prefs.getString("last_receipt_id", null);
            // Without a stored date the current time is used, but the receipt is built only when
            // an id exists.
            long timestampMillis = prefs.getLong("last_receipt_date", System.currentTimeMillis());
            if (str != null) {
                Receipt receipt = new ReceiptBuilder()
                        .setSku("fr.lornerix.iap.entitlement.removeads")
                        .setReceiptId(str)
                        .setProductType(ProductType.SUBSCRIPTION)
                        .setPurchaseDate(new Date(timestampMillis))
                        .build();
                processReceipt(receipt, new TaggedDelegate(14, this));
            }
        }
    }



}
