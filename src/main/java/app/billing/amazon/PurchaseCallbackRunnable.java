/*
 * Runnable posted back from a BackgroundTask that reports a failure to the task's
 * PurchaseCallback. It maps a small case number to an error code.
 */
package app.billing.amazon;

import app.task.BackgroundTask;

public final class PurchaseCallbackRunnable implements Runnable {
    public final BackgroundTask listener;
    public final int callbackType;

    public PurchaseCallbackRunnable(BackgroundTask listenerWrapper, int callbackType) {
        this.callbackType = callbackType;
        listener = listenerWrapper;

    }

    @Override
    public final void run() {
        // Case 0 gives error 10, case 1 gives 11, and any other value gives 12. The callback must
        // be a PurchaseCallback, or the cast throws.
        switch (callbackType) {
            case 0:
                ((PurchaseCallback) listener.callback).onPurchaseError(10);
                return;
            case 1:
                ((PurchaseCallback) listener.callback).onPurchaseError(11);
                return;
            default:
                ((PurchaseCallback) listener.callback).onPurchaseError(12);
                return;

        }


    }


}
