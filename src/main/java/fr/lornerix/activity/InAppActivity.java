/*
 * Routes premium-subscription and remove-ads purchases to one of three channels chosen by the
 * pkgversion string resource: the server's upgrade web page for "othermarkets", PurchasingService
 * for "amazon", and billingManager for any other value. initBilling must run before a
 * billingManager purchase, because it creates billingManager and its setup callback fills the
 * SkuDetails fields and price strings, which stay null or empty until then. onPurchaseCompleted
 * acknowledges unacknowledged purchases, updates AdPreferences and then calls the
 * onPurchaseFinished hook. onStart and onResume poll PurchasingService for product data, user data
 * and purchase updates, and onDestroy releases billingManager.
 */
package fr.lornerix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.device.iap.PurchasingService;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import fr.lornerix.R;
import fr.lornerix.fragments.AlertDialogFragment;
import fr.lornerix.fragments.PurchaseCallbacks;
import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.SyncAccountManager;
import app.ralranor.importer.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import billing.BillingListener;
import billing.BillingManager;

import iap.PurchaseObserver;

import helpers.AdPreferences;
import helpers.DelayHelper;

public class InAppActivity extends DefaultActivity implements PurchaseCallbacks.PurchaseListener, BillingListener {
	/**
	 * Static, so it is shared by every instance in the process: only the first successful onResume
	 * passes true to getPurchaseUpdates (ask for updates from the start), and later resumes pass
	 * false.
	 */
	private static boolean resetPurchaseUpdates = true;
	private BillingManager billingManager;
	/**
	 * Stays null until the setup callback sees a detail whose d() equals "removeads";
	 * purchaseRemoveAds passes it on as it is.
	 */
	private SkuDetails removeAdsDetails;
	private SkuDetails subscriptionDetails;

	/**
	 * Filled from AdPreferences during setup and set true on the first completed remove-ads
	 * purchase, so the thank-you dialog in onPurchaseCompleted appears only once per activity
	 * instance.
	 */
	boolean adsRemoved = false;
	protected String removeAdsPrice = "";
	protected String subscriptionPrice = "";

	@Override
	public void startPurchase() {
		// The same resource is read up to twice per call; only the exact strings "othermarkets"
		// and "amazon" pick a store-specific path.
		if (getString(R.string.pkgversion).equals("othermarkets")) {
			// No login check and no in-app purchase here: the server's "/upgrade/" page is opened
			// in whatever app handles ACTION_VIEW.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SyncAccountManager.getServerUrl() + "/upgrade/")));
		}
		else if (getString(R.string.pkgversion).equals("amazon")) {
			final SyncAccountManager syncManager = new SyncAccountManager();
			// A subscription needs a signed-in sync account; otherwise a dialog is shown whose
			// button starts AuthenticationActivity with the sync manager's authentication URL.
			if (syncManager.isLoggedIn(this)) {
				try {
					PurchasingService.purchase("fr.lornerix.iap.subscription.premium");
				} catch (Exception e) {
					AppUtils.logException("Can't get purchase subscription", this, e);
					showErrorDialog(getString(R.string.unexpected_error));
				}
			}
			else {
				String dialogMessage = getString(R.string.purchase_error_notlogged);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(dialogMessage);
				builder.setNeutralButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(InAppActivity.this, AuthenticationActivity.class);
						intent.setData(Uri.parse(syncManager.getAuthenticationUrl(InAppActivity.this)));
						// Request code 50; onActivityResult only forwards to super, so this class
						// does not look at the login result.
						startActivityForResult(intent, 50);
					}
				});
				AppUtils.logDebug("Showing alert dialog: " + dialogMessage, this);
				builder.create().show();
			}
		}
		else {
			final SyncAccountManager syncManager = new SyncAccountManager();
			if (syncManager.isLoggedIn(this)) {
				try {
					// Any exception from the billing call, for example when setup has not finished
					// yet, is logged and shown as the generic unexpected-error dialog.
					billingManager.purchaseSubscription(subscriptionDetails);
				} catch (Exception e) {
					AppUtils.logException("Can't get purchase item", this, e);
					showErrorDialog(getString(R.string.unexpected_error));
				}
			}
			else {
				String dialogMessage = getString(R.string.purchase_error_notlogged);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(dialogMessage);
				builder.setNeutralButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(InAppActivity.this, AuthenticationActivity.class);
						intent.setData(Uri.parse(syncManager.getAuthenticationUrl(InAppActivity.this)));
						startActivityForResult(intent, 50);
					}
				});
				AppUtils.logDebug("Showing alert dialog: " + dialogMessage, this);
				builder.create().show();
			}
		}
	}

	public void showAlertDialog(String message) {
		// Adding a dialog fragment to an activity that is already finishing is skipped; the
		// message is then not logged either.
		if (! isFinishing()) {
			AppUtils.logDebug("Showing alert dialog: " + message, this);
			AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(message);
			FragmentTransaction ft = getSupportFragmentManager().m();
			// Added with no container under the tag "alertDialog", so the fragment shows only as a
			// dialog.
			ft.add(dialogFragment, "alertDialog");
			ft.j();
		}
	}

	void showErrorDialog(String message) {
		// Logs the raw message, then shows it below the general_error text on its own line.
		AppUtils.logError("**** MyCookBook Error: " + message, this);
		showAlertDialog(getString(R.string.general_error) + "\n" + message);
	}

	@Override
	public void onPurchaseError(int statusCode) {
		// A status code of 7, for example, produces the purchase_error text followed by a new line
		// and "(Error code is 7)".
		showErrorDialog(getString(R.string.purchase_error) + "\n(Error code is " + statusCode + ")");
	}

	public String getSubscriptionPrice() {
		return subscriptionPrice;
	}

	public String getRemoveAdsPrice() {
		return removeAdsPrice;
	}

	@Override
	public void purchaseRemoveAds() {
		// Only two branches: every pkgversion other than "amazon", "othermarkets" included, goes
		// through billingManager.
		if (getString(R.string.pkgversion).equals("amazon")) {
			try {
				PurchasingService.purchase("fr.lornerix.iap.entitlement.removeads");
			} catch (Exception e) {
				AppUtils.logException("Can't get purchase item", this, e);
				showErrorDialog(getString(R.string.unexpected_error));
			}
		}
		else {
			try {
				billingManager.purchaseItem(removeAdsDetails);
			} catch (Exception e) {
				AppUtils.logException("Can't get purchase item", this, e);
				showErrorDialog(getString(R.string.unexpected_error));
			}
		}
	}

	protected void initBilling() {
		// The observer is registered before billing setup starts, so PurchasingService responses
		// to the onStart and onResume requests have somewhere to go.
		PurchasingService.registerListener(this, new PurchaseObserver(this));

		DelayHelper.schedule("", 15);

		// start setup; the listener receives the SKU details and the existing purchases
		billingManager = new BillingManager(this);

		// The callback may arrive after onDestroy has cleared billingManager, which is why
		// handlePurchase below is guarded.
		billingManager.startSetup(new BillingManager.SetupListener() {
			@Override
			public void onSetupFinished(billing.BillingResult setupResult, List<SkuDetails> details, List<Purchase> purchases) {
				// if setup was successful, you can load your IAP options here
				if (setupResult.isSuccess()) {
					if (details != null) {
						for (SkuDetails detail : details) {
							// Entries are matched by exact equality of d() against "removeads" and
							// "premium_subscription"; the matching detail is kept for later
							// purchases and c() is kept as the display price.
							if (detail.d().equals("removeads")) {
								removeAdsPrice = detail.c();
								removeAdsDetails = detail;
							}
							if (detail.d().equals("premium_subscription")) {
								subscriptionPrice = detail.c();
								subscriptionDetails = detail;
							}
						}
					}
					if (purchases != null) {
						for (Purchase p : purchases) {
							// Here e() is tested with a substring match rather than equality, and
							// adsRemoved is copied from the stored preference rather than set to
							// true.
							if (p.e().contains("removeads")) {
								adsRemoved = AdPreferences.isAdsRemoved(InAppActivity.this);
							}
							if (p.e().contains("removeads") || p.e().contains("premium_subscription")) {
								// onDestroy sets billingManager to null, so a callback delivered
								// after destruction skips handlePurchase.
								if (billingManager != null) {
									billingManager.handlePurchase(p, InAppActivity.this);
								}
							}
						}
					}

					// When the loop leaves adsRemoved false, including when purchases is null or
					// contains no remove-ads entry, the stored flag is written back as false.
					if (!adsRemoved) {
						AdPreferences.setAdsRemoved(InAppActivity.this, false);
					}

					AppUtils.logDebug("Initial inventory query finished; enabling main UI.", InAppActivity.this);
				} else {
					// On failure the SkuDetails fields stay null and the prices stay empty.
					AppUtils.logError("Problem setting up in-app billing: " + setupResult, InAppActivity.this);
				}
			}
		});
	}

	public void setSubscriptionPrice(String price) {
		subscriptionPrice = price;
	}

	public	void setRemoveAdsPrice(String price) {
		removeAdsPrice = price;
	}

	public void setAdsRemoved(boolean adsRemoved) {
		this.adsRemoved = adsRemoved;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The guard also covers an activity where initBilling never ran, and clearing the field
		// makes later callbacks see null.
		if (billingManager != null) {
			billingManager.destroy();
			billingManager = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		//We will monitor for the updates on resume
		try {
			AppUtils.logDebug("onResume: call getUserData", this);
			// Both calls share one try block, so a failure in getUserData also skips
			// getPurchaseUpdates and resume continues after a warning.
			PurchasingService.getUserData();

			AppUtils.logDebug("onResume: getPurchaseUpdates " + resetPurchaseUpdates, this);
			PurchasingService.getPurchaseUpdates(resetPurchaseUpdates);
			// Cleared only after getPurchaseUpdates returns, so if it throws, the next resume asks
			// again with true.
			resetPurchaseUpdates = false;
		} catch (Exception e) {
			AppUtils.logWarning("Can't getPurchaseUpdates", this, e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		Set<String> productSkus = new HashSet<>();
		// Only the remove-ads entitlement is queried here; the subscription id is not in the set.
		productSkus.add("fr.lornerix.iap.entitlement.removeads");

		try {
			PurchasingService.getProductData(productSkus);
		} catch (Exception e) {
			AppUtils.logException("Can't get product data", this, e);
		}
	}

	@Override
	public void onPurchaseCompleted(final Purchase purchase) {
		// Purchase successful
		AppUtils.logDebug("Purchase successful.", this);

		// A substring "removeads" in e() picks the remove-ads branch; every other purchase is
		// handled as the premium subscription.
		if (purchase.e().contains("removeads")) {
			// check if the purchase is acknowledged
			if (!purchase.f()) {
				// The acknowledgement result is ignored; an unacknowledged purchase is sent to
				// billingManager once per delivery.
				AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(final BillingResult result) {
					}
				};

				billingManager.acknowledgePurchase(purchase, acknowledgeListener);
			}
			AppUtils.logDebug("Purchase is remove ads.", this);
			if (! adsRemoved) {
				showAlertDialog("Thank you for your purchase! Ads will be removed from your app.");
				adsRemoved = true;
			}
			// The preference write and ad refresh run on every delivery, even when the dialog was
			// already shown.
			AdPreferences.setAdsRemoved(this, true);
			AdPreferences.refreshAdState(this);
			onPurchaseFinished();
		} else {
			// check if the purchase is acknowledged
			if (!purchase.f()) {
				// In this branch the thank-you dialog appears only for unacknowledged purchases,
				// so a repeat delivery of an acknowledged subscription stays silent.
				showAlertDialog("Thank you for your purchase! Ads will be removed from your app.");
				AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(final BillingResult result) {
					}
				};

				billingManager.acknowledgePurchase(purchase, acknowledgeListener);
			}
			AppUtils.logDebug("Purchase is premium subscription.", this);

			AdPreferences.refreshAdState(this);
			onPurchaseFinished();
		}
	}

	/**
	 * Called after a purchase has been handled; subclasses may update their UI here.
	 */
	public void onPurchaseFinished() {

	}
}
