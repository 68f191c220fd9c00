/*
 * Adds in-app purchasing to the activities that extend this class, for either Amazon's
 * PurchasingService or a Play-style billing client held in billingImpl. Which store is used
 * depends on whether string resource 2131886698 equals 2131886142 (Amazon), equals 2131886688 (a
 * web upgrade page), or neither (billingImpl). setupBilling must run before purchase or
 * handlePurchase, because both dereference billingImpl; onDestroy detaches it again. purchase
 * starts a buy. Store callbacks come back through handlePurchase and onError, and
 * onPurchaseComplete is the hook subclasses override. On the Amazon path, onStart and onResume ask
 * for product data and purchase updates.
 */
package app.cookbook.callbacks;

import app.recipe.ui.MessageDialog;
import app.recipe.ui.Marker;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.device.iap.PurchasingService;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.G1_2;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

import app.billing.BillingErrorListener;
import login.FacebookLoginCallback;
import app.billing.amazon.AmazonPurchasingListener;
import app.ralranor.support.ActionDispatcher;
import app.ralranor.importer.AppUtils;
import app.purchase.AcknowledgeListener;
import fr.lornerix.sync.CookBookWebUtils;

public abstract class BillingBaseActivity extends BaseActivity implements Marker, BillingErrorListener {


    /**
     * Starts null; purchase hands whatever is held here, together with the chosen index, to
     * billingImpl.f.
     */
    public C1.m_2 product = null;
    /**
     * Assigned in setupBilling and nulled in onDestroy, so calls to purchase after destruction
     * have nothing to reach.
     */
    public G1_2 billingImpl;
    /**
     * Static, so it is shared by every instance in the process. The first successful
     * getPurchaseUpdates call passes true, and every later one passes false.
     */
    public static boolean firstPurchaseQuery = true;
    /**
     * Per-instance guard, so the remove-ads thank-you dialog appears at most once even if the same
     * purchase is reported again.
     */
    public boolean adsRemovedMessageShown = false;


    /**
     * Skipped while the activity is finishing, so no dialog fragment is committed to an activity
     * that is being torn down.
     */
    public final void showAlertDialog(String msg) {
        if (!isFinishing()) {
            AppUtils.logInfo(this, "Showing alert dialog: " + msg);
            final MessageDialog messageDialog = MessageDialog.newMessageWithTag(msg,"alertDialog");
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.add(messageDialog, "alertDialog");
            ft.commit();
        }
    }


    public void onPurchaseComplete() {
    }

    /**
     * Always logs; the dialog flag only decides whether the user also sees the message, prefixed
     * with string resource 2131886407.
     */
    public final void showError(final String msg, final boolean dialog) {
        AppUtils.logError(this, "**** MyCookBook Error: " + msg);
        if (dialog) {
            showAlertDialog(this.getString(2131886407) + "\n" + msg);
        }

    }

    public void onBillingReady() {
    }

    public String pendingError = "";
    public String pendingMessage = "";

    public final void setupBilling() {

        String obfuscated = "QkZGTUZlTkFNaGR+Z2RmSDZ4P01OXkpJTk5ATE5eN05CRkZNTGhETE5eSk5jQ0puST9Bajp4Rlh9\nYV5EWkpDVmZ2RGR1ZXogakFKR1c9WExlZndfQXpkZ3ldQVxgS0diSkhNbldKTXp5Yz5DSkpHekI9\nOmxBYmF8NjdVPl08S2I5WSBgTlVDSXVEfkp+f11LbHxnO0N2ZH1fQktYXiRYY0VbbnZcdVheNj43\namJ4OHdmS0hpOExoaH9NPkRFdllmRFltQVdjRU5pfzg4PX06bGNOOjlleGBiRTdsRX1CQ3w/W0pd\nRWdpYmlCbTw2IHd5XVVFd25XfHdXbXwgRjlDbUJpWkw2dz16VkM7Zz5uX0VdYG0kPm43QWhESWtI\nXDc9N2JIRXZoYH9NRU5LTktANjs+IDd8YkNOOn96ZVlJOTc5ZEA2ezhgQjkkPXVpdWhORSRMXTZE\ne15OWFpeSXxAVW5YSE11PDpNPV5HdTd8fmp/VXZIYWo+e2UkP2JfJGJXSF5GS05eTk0=\n";
        byte[] decoded = AppUtils.decodeBase64(obfuscated.getBytes());
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = (byte) (decoded[i] ^ 0x0f);
        }
        // The decoded value is not used
        new String(decoded);

        // The Amazon listener is registered only on the Amazon path, but the billing client below
        // is built on every path.
        if (getString(2131886698).equals(getString(2131886142))) {
            final AmazonPurchasingListener amazonlistener = new AmazonPurchasingListener();
            amazonlistener.activity = this;
            PurchasingService.registerListener(this, amazonlistener);
        }

        // b is reset to false here and set to true in onDestroy; d is the back-reference to this
        // activity that onDestroy clears.
        final G1_2 listener = new G1_2(2);
        listener.b = false;
        listener.d = this;
        billingImpl = listener;
        final ActionDispatcher mainHandler = new ActionDispatcher(11, this);

        // The builder carries the purchase listener in c and an e5.f_2 in b, and both must be
        // non-null before a client is constructed.
        final C1.c_2 bcb = new C1.c_2(this);
        bcb.c = listener;
        bcb.b = new e5.f_2(5);
        if ((G1_2) bcb.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if ((e5.f_2) bcb.b == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }

        // Build the billing client
        final C1.e_2 client;
        if ((G1_2) bcb.c != null) {
            // bcb.a() picks which of the two client classes is instantiated; both get the same
            // arguments.
            if (bcb.a()) {
                client = new C1.C_2((e5.f_2) bcb.b, this, (G1_2) bcb.c, bcb);
            } else {
                client = new C1.e_2((e5.f_2) bcb.b, this, (G1_2) bcb.c, bcb);
            }
        } else {
            if (bcb.a()) {
                client = new C1.C_2((e5.f_2) bcb.b, this, bcb);
            } else {
                client = new C1.e_2((e5.f_2) bcb.b, this, bcb);
            }
        }

        // The client is stored on the listener so that later billingImpl calls (f to buy, b to
        // acknowledge) can reach it. Then a callback holding the listener and the dispatcher is
        // handed to client.d.
        listener.c = client;
        client.d(new FacebookLoginCallback(0, listener, mainHandler));


    }


    public final void purchase(final int productIndex) {

        // Web path: the browser opens the upgrade page and productIndex is ignored.
        if (getString(2131886698).equals(getString(2131886688))) {

            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(
                    "https://www.recipes-app.example/upgrade/"));
            startActivity(i);
        } else if (getString(2131886698).equals(getString(2131886142))) {

            final CookBookWebUtils cbWebUtils = new CookBookWebUtils();

            // A sync token is required before any store purchase. Without one, an OK dialog
            // appears whose DialogButtonListener (mode 0 here, mode 1 on the other store path)
            // runs instead.
            final boolean hasToken = CookBookWebUtils.hasSyncToken(this);
            if (hasToken) {
                try {
                    // Always buys the premium subscription SKU, whatever productIndex was passed.
                    PurchasingService.purchase("fr.lornerix.iap.subscription.premium");
                } catch (final Exception e) {
                    AppUtils.logException(this, "Can't get purchase subscription", e);
                    showError(this.getString(2131886957), true);
                }
            } else {

                final String msg = this.getString(2131886750);

                // builder.c holds the dialog parameters: f is the message, k the button text and l
                // its click listener. builder.k() builds the dialog that is then shown.
                final Q4.b_2 builder = new Q4.b_2(this);
                final i.d_2 alertParams = (i.d_2) builder.c;
                alertParams.f = msg;
                final DialogButtonListener buttonListener = new DialogButtonListener(this, cbWebUtils, 0);
                alertParams.k = "OK";
                alertParams.l = buttonListener;

                AppUtils.logInfo(this, "Showing alert dialog: " + msg);
                builder.k().show();
            }
        } else {
            final CookBookWebUtils cbWebUtils = new CookBookWebUtils();

            final boolean hasToken = CookBookWebUtils.hasSyncToken(this);
            if (hasToken) {
                try {
                    // Any exception from starting the purchase is caught, logged and shown as the
                    // error dialog for resource 2131886957.
                    billingImpl.f(product, productIndex);
                } catch (final Exception e) {
                    AppUtils.logException(this, "Can't get purchase item", e);
                    showError(this.getString(2131886957), true);
                }
            } else {
                final String msg = this.getString(2131886750);

                final Q4.b_2 builder = new Q4.b_2(this);
                final i.d_2 alertParams = (i.d_2) builder.c;
                alertParams.f = msg;
                final DialogButtonListener buttonListener = new DialogButtonListener(this, cbWebUtils, 1);
                alertParams.k = "OK";
                alertParams.l = buttonListener;

                AppUtils.logInfo(this, "Showing alert dialog: " + msg);
                builder.k().show();

            }
        }
    }

    @Override
    public final void handlePurchase(final Purchase purchase) {
        AppUtils.logInfo(this, "Purchase successful.");

        final ArrayList products = purchase.a();
        final JSONObject o = purchase.c;
        if (products.contains("removeads")) {


            // A missing "acknowledged" key counts as true, so b is called only when the JSON
            // explicitly says false.
            final boolean acknowledged = o.optBoolean("acknowledged", true);
            if (!acknowledged) {
                final AcknowledgeListener ackListener = new AcknowledgeListener(23);
                billingImpl.b(purchase, ackListener);
            }
            //remove ads purchase
            AppUtils.logInfo(this, "Purchase is remove ads.");
            if (!adsRemovedMessageShown) {
                showAlertDialog("Thank you for your purchase! Ads will be removed from your app.");
                adsRemovedMessageShown = true;
            }

            // The "rapgs" preference is written before updatePurchaseStatus, so the status update
            // already sees the remove-ads flag.
            AppUtils.putBooleanPreference(this, "rapgs", true);
            AppUtils.updatePurchaseStatus(this);
            onPurchaseComplete();
        } else {

            // Here the thank-you dialog appears only for a not-yet-acknowledged purchase, so a
            // replayed, already-acknowledged purchase shows nothing.
            final boolean acknowledged = o.optBoolean("acknowledged", true);
            if (!acknowledged) {
                showAlertDialog("Thank you for your purchase! Ads will be removed from your app.");
                final e5.f_2 ackListener = new e5.f_2(23);
                billingImpl.b(purchase, ackListener);
            }

            AppUtils.logInfo(this, "Purchase is premium subscription.");
            AppUtils.updatePurchaseStatus(this);
            onPurchaseComplete();
        }
    }
    @Override
    public final void onError(final int errorCode, final boolean dialog) {
        showError(this.getString(2131886749) + "\n" + "(Error code is " + errorCode + ")", dialog);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billingImpl != null) {
            AppUtils.logInfo((BillingBaseActivity) billingImpl.d, "MyBillingImpl: Billing service Disposing.");
            billingImpl.b = true;
            billingImpl.d = null;
            billingImpl = null;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (getString(2131886698).equals(getString(2131886142))) {

            try {
                AppUtils.logInfo(this, "onResume: call getUserData");
                PurchasingService.getUserData();
                AppUtils.logInfo(this, "onResume: getPurchaseUpdates " + firstPurchaseQuery);
                PurchasingService.getPurchaseUpdates(firstPurchaseQuery);
                firstPurchaseQuery = false;
            } catch (final Exception e) {
                AppUtils.logWarning(this, "Can't getPurchaseUpdates", e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getString(2131886698).equals(getString(2131886142))) {

            final HashSet<String> productSkus = new HashSet<String>();

            productSkus.add("fr.lornerix.iap.entitlement.removeads");
            productSkus.add("fr.lornerix.iap.subscription.premium");
            productSkus.add("fr.lornerix.iap.subscription.premium.monthly");


            try {
                PurchasingService.getProductData(productSkus);
            } catch (final Exception e) {
                AppUtils.logException(this, "Can't get product data", e);
            }
        }
    }


}
