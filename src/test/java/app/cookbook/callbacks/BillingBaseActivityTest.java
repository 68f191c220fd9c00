package app.cookbook.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static syncserver.LocalServer.waitUntil;

import android.app.Application;
import android.widget.TextView;

import app.ralranor.importer.AppUtils;
import app.billing.amazon.AmazonPurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.internal.model.ReceiptBuilder;
import com.amazon.device.iap.model.ProductType;
import com.android.billingclient.api.Purchase;
import fr.lornerix.R;
import fr.lornerix.activity.AccountActivity;
import fr.lornerix.sync.CookBookWebUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import syncserver.LocalServer;

/** Purchases on the account screen: the store stand-in sells nothing; a purchase the store reports is checked, then unlocks. */
@RunWith(RobolectricTestRunner.class)
public class BillingBaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LocalServer account = new LocalServer();
    private AccountActivity screen;

    @Before
    public void openAccountScreen() throws Exception {
        account.signIn(app);
        screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private String badge() {
        return ((TextView) screen.findViewById(R.id.textViewAutoLogin)).getText().toString();
    }

    /** A purchase update from the store, handed to the app's purchases listener as Play Billing does. */
    private void storeReports(String... purchases) throws Exception {
        List<Purchase> list = new ArrayList<>();
        for (String purchase : purchases) {
            list.add(new Purchase(purchase));
        }
        screen.billingImpl.c.f.d.g(new C1.i_2(0, ""), list);
        settle();
        waitUntil(() -> app.getString(R.string.premiumstatus).equals(badge()) || screen.adsRemovedMessageShown);
        settle();
    }

    @Test
    public void subscribingOnTheStandInEndsUnpaid() throws Exception {
        screen.findViewById(R.id.button_subscribe).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("alertDialog"));
        assertFalse(AppUtils.isPremium(screen));
        assertFalse(AppUtils.isAdsRemoved(screen));
        assertEquals(app.getString(R.string.basicstatus), badge());
    }

    @Test
    public void checkedPurchasesRemoveAdsAndBringPremium() throws Exception {
        // The store bills the subscription and the account server learns of it: the plan moves.
        account.server.setPlan("chef", "premium", 1000, 100);
        storeReports("{\"productIds\":[\"removeads\"],\"purchaseState\":0,\"purchaseToken\":\"a\",\"acknowledged\":true}",
                "{\"productIds\":[\"premium_subscription\"],\"purchaseState\":0,\"purchaseToken\":\"b\",\"acknowledged\":true}");

        assertTrue(AppUtils.isAdsRemoved(screen));
        assertEquals(app.getString(R.string.premiumstatus), badge());
        assertTrue(AppUtils.isPremium(screen));
    }

    @Test
    public void pendingPurchaseUnlocksNothing() throws Exception {
        storeReports("{\"productIds\":[\"removeads\"],\"purchaseState\":2,\"purchaseToken\":\"a\",\"acknowledged\":false}");

        assertFalse(AppUtils.isAdsRemoved(screen));
        assertFalse(screen.adsRemovedMessageShown);
    }

    @Test
    public void amazonRemoveAdsReceiptRemovesTheAds() throws Exception {
        amazonReports("fr.lornerix.iap.entitlement.removeads", "r1", ProductType.ENTITLED, () -> AppUtils.isAdsRemoved(screen));

        assertTrue(AppUtils.isAdsRemoved(screen));
        assertTrue(screen.adsRemovedMessageShown);
    }

    /** The Amazon build's listener, as setupBilling registers it there, gets this test's own receipt from the store. */
    private void amazonReports(String sku, String receiptId, ProductType type, java.util.function.BooleanSupplier handled) throws Exception {
        AmazonPurchasingListener amazon = new AmazonPurchasingListener();
        amazon.activity = screen;
        PurchasingService.registerListener(screen, amazon);
        PurchasingService.ownedReceipts.add(new ReceiptBuilder().setSku(sku)
                .setReceiptId(receiptId).setProductType(type).setPurchaseDate(new java.util.Date()).build());
        try {
            PurchasingService.getPurchaseUpdates(true);
            // A premium receipt goes to the account server on a thread of its own.
            waitUntil(handled::getAsBoolean);
            settle();
        } finally {
            PurchasingService.ownedReceipts.clear();
            PurchasingService.registerListener(screen, null);
        }
    }

    @Test
    public void amazonPremiumCountsOnlyOnceTheAccountServerAcceptsTheReceipt() throws Exception {
        // Refused: the store's error shows.
        amazonReports("fr.lornerix.iap.subscription.premium", "r2", ProductType.SUBSCRIPTION,
                () -> screen.getSupportFragmentManager().findFragmentByTag("alertDialog") != null);
        assertFalse(AppUtils.isPremium(screen));

        account.server.addAmazonReceipt("chef", "r2");
        amazonReports("fr.lornerix.iap.subscription.premium", "r2", ProductType.SUBSCRIPTION, () -> AppUtils.isPremium(screen));
        assertTrue(AppUtils.isPremium(screen));
    }

    @Test
    public void withoutAnAccountTheSubscriptionPanelOffersTheSignIn() {
        prefs.PreferenceUtils.getDefaultPreferences(app).edit().remove("sync_token").commit();
        AccountActivity signedOut = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.Button join = signedOut.findViewById(R.id.button_subscribe);
        assertEquals(app.getString(R.string.action_signup_join), join.getText().toString());

        join.performClick();

        android.content.Intent login = org.robolectric.Shadows.shadowOf(signedOut).getNextStartedActivityForResult().intent;
        assertEquals(fr.lornerix.sync.AuthenticationActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(CookBookWebUtils.getLoginUrl(signedOut), login.getDataString());
        assertFalse(AppUtils.isPremium(signedOut));
    }
}
