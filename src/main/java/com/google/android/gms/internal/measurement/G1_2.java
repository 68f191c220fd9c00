package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import app.billing.BillingErrorListener;
import app.cookbook.callbacks.BillingBaseActivity;
import app.cookbook.ui.DispatchRunnable;
import com.android.billingclient.api.Purchase;
import fr.lornerix.utils.http.HttpException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's billing manager ("MyBillingImpl"): it holds the Play Billing client (c) and the
 * activity it reports to (d; b = disposed), starts purchase flows, hears purchase updates, has each
 * purchase checked on a background thread (DispatchRunnable kind 1) and acknowledges purchases.
 */
public final class G1_2 implements C1.PurchasesUpdatedListener {
    private static final Executor VERIFIER = Executors.newSingleThreadExecutor();
    public final int kind;
    public boolean b;
    public C1.e_2 c;
    public Object d;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public G1_2(int kind) {
        this.kind = kind;
    }

    /** Buys the product with the offer at index. */
    public void f(C1.m_2 product, int index) {
        if (b || c == null) {
            return;
        }
        if (product == null) {
            // The product details never came from the store.
            ((BillingErrorListener) d).onError(C1.F_2.BILLING_UNAVAILABLE.a, true);
            return;
        }
        c.launchBillingFlow((Activity) d, product, e(product, index).b);
    }

    /** The offer of a product that a purchase flow uses. */
    public static C1.m_2.Offer e(C1.m_2 product, int index) {
        return product.plans.get(index);
    }

    /** Purchases updated: each purchase is checked, a cancel is only logged, other codes are errors. */
    @Override
    public void g(C1.i_2 billingResult, List<Purchase> purchases) {
        if (b || d == null) {
            return;
        }
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                i(purchase, (BillingBaseActivity) d, true);
            }
        } else if (billingResult.a == 1) {
            Log.i("MyBillingImpl", "MyBillingImpl: user canceled the purchase flow");
        } else {
            ((BillingErrorListener) d).onError(billingResult.a, true);
        }
    }

    /** Checks the purchase on a background thread; the answer comes back to the activity on the main thread. */
    public void i(Purchase purchase, BillingBaseActivity activity, boolean fromPurchaseFlow) {
        VERIFIER.execute(new DispatchRunnable(this, purchase, mainHandler, activity, fromPurchaseFlow));
    }

    /**
     * Whether the purchase is a completed one: the store's own record says it is purchased (state
     * 0), not pending or cancelled.
     */
    public static boolean a(G1_2 verifier, Purchase purchase) throws IOException, HttpException {
        return purchase.c.optInt("purchaseState", -1) == 0;
    }

    /** Acknowledges a purchase with the store. */
    public void b(Purchase purchase, C1.AcknowledgePurchaseResponseListener listener) {
        if (c != null) {
            c.acknowledgePurchase(purchase.c.optString("purchaseToken"), listener);
        }
    }

    /** Runs on the main thread. */
    public void h(Runnable task) {
        mainHandler.post(task);
    }
}
