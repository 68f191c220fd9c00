package app.task;

import android.os.Handler;

import app.billing.amazon.AmazonPurchasingListener;
import app.billing.amazon.PurchaseCallback;
import app.billing.amazon.PurchaseCallbackRunnable;

import com.amazon.device.iap.model.Receipt;

import fr.lornerix.utils.http.HttpException;

import java.io.IOException;

/**
 * Checks an Amazon receipt with the sync server off the main thread (kind 5), then reports to the
 * callback on the handler's thread: the receipt when the server accepts it, else error 10
 * (refused), 11 (HTTP error) or 12 (network error).
 */
public final class BackgroundTask implements Runnable {
    public final AmazonPurchasingListener listener;
    public final Receipt receipt;
    public final Handler handler;
    public final Object callback;
    public final int kind;
    public final boolean flag;

    public BackgroundTask(AmazonPurchasingListener listener, Receipt receipt, Handler handler, PurchaseCallback callback, int kind, boolean flag) {
        this.listener = listener;
        this.receipt = receipt;
        this.handler = handler;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        Runnable result;
        try {
            if (AmazonPurchasingListener.verifyPurchaseOnServer(listener, receipt.getReceiptId())) {
                result = () -> ((PurchaseCallback) callback).onReceiptReceived(receipt);
            } else {
                result = new PurchaseCallbackRunnable(this, 0);
            }
        } catch (HttpException e) {
            result = new PurchaseCallbackRunnable(this, 1);
        } catch (IOException e) {
            result = new PurchaseCallbackRunnable(this, 2);
        }
        handler.post(result);
    }
}
