/*
 * Shows the account screen: a header image, the sync login details with a premium or basic badge,
 * quota bars for recipes and shopping lists, and a subscription fragment whose price labels are
 * filled in once billing reports ready. onCreate adds the fragment, wires the inset listeners and
 * starts billing, then calls fetchAccountInfo, updateSyncSection and updateQuotaStats.
 * onPurchaseComplete runs the same three calls again, so the screen reflects a purchase without
 * being recreated. Every section reads the same default SharedPreferences file, using the keys
 * sync_token, sync_username, account_email, maxrecipes, maxsl and sync_success_date.
 */
package fr.lornerix.activity;

import prefs.PreferenceUtils;

import app.cookbook.callbacks.AccountLoader;
import app.cookbook.callbacks.BillingBaseActivity;
import app.cookbook.callbacks.InsetsListener;
import app.cookbook.callbacks.ProfileClickListener;
import app.dispatch.ActionClickListener;
import app.recipe.ui.SubscriptionFragment;
import app.ralranor.importer.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.common.reflect.p_2;

import fr.lornerix.R;
import fr.lornerix.model.SubscriptionDetails;
import fr.lornerix.sync.CookBookWebUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Subclass of BillingBaseActivity: the inherited pendingError and pendingMessage fields are read
 * as the monthly and yearly price strings, both when the fragment is created and in
 * onBillingReady.
 */
public class AccountActivity extends BillingBaseActivity {

	public static final int defaultValue = 0;

	public SubscriptionDetails subscription;
	
	/**
	 * Static, so the activity is passed in explicitly. Glide is pointed at the path stored under
	 * account_headerimageurl, prefixed with the site host, or at the fixed header-image path when
	 * none is stored, and the sync token is sent in an Authorization header of the form "Token
	 * <token>".
	 */
	public static void loadHeaderImage(AccountActivity ac) {
		ac.getLayoutInflater();
		ImageView view = (ImageView) ac.findViewById(R.id.imageheader);
		String urlpath = ac.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(ac), Context.MODE_PRIVATE).getString("account_headerimageurl", null);
		
		String url = "https://www.recipesapp.example/headerimg/";
		if (urlpath != null) {
			url = "https://www.recipesapp.example" + urlpath;
		}
		
		String token = ac.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(ac), Context.MODE_PRIVATE).getString("sync_token", null);
		LazyHeaders l = new LazyHeaders.Builder().addHeader("Authorization", "Token " + token).build();
		GlideUrl fu = new GlideUrl(url, l);
		try {
			// The timeout is 60 * 1000 = 60000 ms. Exceptions thrown while building or starting
			// the request are logged, not propagated; Glide loads asynchronously, so failures
			// during the download itself never reach this catch.
			Glide.with(ac).load(fu).centerCrop().set(HttpGlideUrlLoader.TIMEOUT, 60 * 1000).into(view);
		} catch (Exception e) {
			AppUtils.logError(ac, "Can't load header image", e);
		}
	}

	/*
	 * Overridden from BillingBaseActivity to update the price label in the
	 * subscription view
	 */
	@Override
	public final void onBillingReady() {
		// Billing is ready, display actual prices
		final SubscriptionFragment fragment = (SubscriptionFragment) getSupportFragmentManager()
				.findFragmentById(R.id.subscriptionfragment);

		// The fragment looked up here is the one onCreate added to R.id.subscriptionfragment; both
		// prices are copied into it before updatePriceLabels redraws the labels.
		fragment.monthlyPrice = pendingError;
		fragment.yearlyPrice = pendingMessage;
		fragment.updatePriceLabels();
	}

	/*
	 * Overridden from BillingBaseActivity, we update the UI
	 */
	@Override
	public final void onPurchaseComplete() {
		// Reload sync info
		updateSyncSection();
		// Reload account information
		fetchAccountInfo();
		// These are the same three refreshes onCreate runs, in the same order.
		updateQuotaStats();
	}

	/**
	 * Switches between two states depending on CookBookWebUtils.hasSyncToken. With a token, the
	 * configured panel shows the stored username and email, a badge chosen by
	 * AppUtils.isPremiumUser and a refresh button. Without one, only the not-configured label
	 * shows, and tapping it goes to ActionClickListener mode 1.
	 */
	public final void updateSyncSection() {
		final CookBookWebUtils web = new CookBookWebUtils();
		TextView notConfiguredLabel = (TextView) findViewById(R.id.notconfigured);
		View configuredLabel = (View) findViewById(R.id.configured);
		if (CookBookWebUtils.hasSyncToken(this)) {
			notConfiguredLabel.setVisibility(View.GONE);
			configuredLabel.setVisibility(View.VISIBLE);
			TextView currentLoginEditText = (TextView) findViewById(R.id.currentLoginEditText);
			// getString returns null when the key is absent, and setText then shows empty text.
			currentLoginEditText.setText(this
					.getSharedPreferences(
							PreferenceUtils.getDefaultPreferencesName(AccountActivity.this),
							Context.MODE_PRIVATE).getString(
							"sync_username", null));
			((TextView) findViewById(R.id.emailtextview))
					.setText(this
							.getSharedPreferences(
									PreferenceUtils.getDefaultPreferencesName(AccountActivity.this),
									Context.MODE_PRIVATE).getString(
									"account_email", null));

			final TextView textViewAutoLogin = (TextView) findViewById(R.id.textViewAutoLogin);
			// The badge's background drawable and text are swapped together, so the two always
			// describe the same status.
			final boolean isPremium = AppUtils.isPremiumUser(this);
			if (isPremium) {
				textViewAutoLogin.setBackground(this
						.getDrawable(R.drawable.drawable_rounded_corners_premiumuser));
				textViewAutoLogin.setText(this
						.getString(R.string.premiumstatus));
			} else {
				textViewAutoLogin.setBackground(this
						.getDrawable(R.drawable.drawable_rounded_corners_lang));
				textViewAutoLogin.setText(this.getString(R.string.basicstatus));
			}			
			
			ImageButton refreshbtn = (ImageButton) findViewById(R.id.refreshBtn);
			// This refresh button and the toolbar in onCreate share ProfileClickListener; they are
			// told apart by the mode argument, 1 here and 0 there.
			refreshbtn.setOnClickListener(new ProfileClickListener(this, 1));
		} else {
			notConfiguredLabel.setVisibility(View.VISIBLE);
			configuredLabel.setVisibility(View.GONE);
			notConfiguredLabel
					.setOnClickListener(new ActionClickListener(1, this));
		}
	}

	/**
	 * Fills the quota card from the stored limits and from counts read through the p_2 helper,
	 * then picks one of three states that decide the bar colours and the status message.
	 */
	public final void updateQuotaStats() {
		// Get Sync ID from preferences
		SharedPreferences SP = getSharedPreferences(
				PreferenceUtils.getDefaultPreferencesName(AccountActivity.this),
				Context.MODE_PRIVATE);
		String syncID = SP.getString("sync_token", null);

		// No sync ID, hide the stats
		if (syncID == null || "".equalsIgnoreCase(syncID)) {			
			// A missing or empty token hides the last-sync line and the stats and shows the
			// streaming-issue message instead; the early return skips every helper call.
			final TextView lastSyncTime = (TextView) findViewById(R.id.lastSyncTime);
			lastSyncTime.setVisibility(View.GONE);
			findViewById(R.id.stats).setVisibility(View.GONE);
			View errorlayout = findViewById(R.id.statuslayout);
			errorlayout.setVisibility(View.VISIBLE);
			TextView errorlabel = (TextView) findViewById(R.id.textViewStatus);
			errorlabel.setText(this.getString(R.string.streamingissue));
			return;
		}
		
		// Starting value only: the three checks below cover every combination of counts, so one of
		// them always overwrites it.
		int status = 2;	
		
		final TextView lastSyncTime = (TextView) findViewById(R.id.lastSyncTime);	
		lastSyncTime.setVisibility(View.VISIBLE);
		String label = this.getString(R.string.lastSyncDate);
		// The stored value is read as milliseconds for DateFormat.format; with no stored date, the
		// default 0 formats as the epoch origin.
		long datetime = this
				.getSharedPreferences(
						PreferenceUtils.getDefaultPreferencesName(AccountActivity.this),
						Context.MODE_PRIVATE).getLong("sync_success_date", 0);
		lastSyncTime.setText(label
				+ " "
				+ java.text.DateFormat.getDateTimeInstance().format(
						datetime));
		// init the database handler
		final p_2 db = new p_2(this);
		final View stats = findViewById(R.id.stats);
		stats.setVisibility(View.VISIBLE);
		// get the max number of allowed recipes
		final long maxrecipes = this.getSharedPreferences(
				PreferenceUtils.getDefaultPreferencesName(AccountActivity.this),
				Context.MODE_PRIVATE).getLong("maxrecipes", -1);
		// get the current number of recipes
		final int recipes = db.p0();
		((TextView)findViewById(R.id.recip_ent)).setText(String.valueOf(recipes));
		((TextView)findViewById(R.id.recip_tot)).setText(String.valueOf(maxrecipes));
		
		final LinearProgressIndicator recipeBar = (LinearProgressIndicator)findViewById(R.id.progressRecipes);	
		// Integer percentage, truncated: 30 recipes against a limit of 120 give 3000 / 120 = 25.
		int current = (int) ((recipes * 100) / maxrecipes);
		recipeBar.setProgressCompat(current, true);
		
		final int primaryColor = AppUtils.getAccentColor(this);		
		((android.widget.ImageView)findViewById(R.id.icon_recipes)).setColorFilter(primaryColor);
		
		// get the max number of allowed shopping lists
		final long maxshopping = this.getSharedPreferences(
				PreferenceUtils.getDefaultPreferencesName(AccountActivity.this),
				Context.MODE_PRIVATE).getLong("maxsl", -1);
		// get current number of shopping lists
		final int shopping = db.q0();
		((TextView)findViewById(R.id.shopping_ent)).setText(String.valueOf(shopping));
		((TextView)findViewById(R.id.shopping_tot)).setText(String.valueOf(maxshopping));
		
		// Both counts have been read by this point, and db is not used after this call.
		db.q();		
		
		final LinearProgressIndicator shopBar = (LinearProgressIndicator)findViewById(R.id.progressShopping);	
		current = (int) ((shopping * 100) / maxshopping);
		shopBar.setProgressCompat(current, true);
		
		((android.widget.ImageView)findViewById(R.id.icon_shopping)).setColorFilter(primaryColor);
		
		// The rules are applied in order, and the last match wins. Below the recipe limit with
		// shopping lists at or under theirs gives 1; exactly at the recipe limit gives 2; over
		// either limit gives 3. Example: with limits of 50 and 5, 50 recipes and 3 lists give 2,
		// while 51 recipes or 6 lists give 3.
		if((recipes < maxrecipes) && (shopping <= maxshopping)) {
			status = 1;
		}		
		
		if ((recipes == maxrecipes) && (shopping <= maxshopping)) {
			status = 2;
		}
		
		if ((recipes > maxrecipes) || (shopping > maxshopping)) {
			status = 3;
		}	
		
		// Status 1 hides the message and colours both bars with the accent colour; statuses 2 and
		// 3 show a message and colour the bars white or light grey.
		if(status == 1) {
			findViewById(R.id.statuslayout).setVisibility(View.GONE);
			recipeBar.setIndicatorColor(primaryColor);
			shopBar.setIndicatorColor(primaryColor);
		}
		
		if(status == 2) {
			recipeBar.setIndicatorColor(this.getResources().getColor(R.color.white));
			shopBar.setIndicatorColor(this.getResources().getColor(R.color.white));
			final View errorlayout = findViewById(R.id.statuslayout);
			errorlayout.setVisibility(View.VISIBLE);
			final TextView errorlabel = (TextView) findViewById(R.id.textViewStatus);
			errorlabel.setText(this.getString(R.string.nonewrecipecanbesulbmitted));
		}
		
		if(status == 3) {
			recipeBar.setIndicatorColor(this.getResources().getColor(R.color.light_grey));
			shopBar.setIndicatorColor(this.getResources().getColor(R.color.light_grey));
			final View errorlayout = findViewById(R.id.statuslayout);
			errorlayout.setVisibility(View.VISIBLE);
			final TextView errorlabel = (TextView) findViewById(R.id.textViewStatus);
			errorlabel.setText(this.getString(R.string.cantsynchronize));
		}		
		
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics());
	}

	/**
	 * Starts an AccountLoader on a new single-thread executor and hands it a Handler bound to the
	 * main looper. Mode 1 is passed when the stored token is null or empty, and mode 0 otherwise.
	 * Each call creates its own executor, so the calls from onCreate and onPurchaseComplete each
	 * get a separate thread.
	 */
	public final void fetchAccountInfo() {		
		final SharedPreferences SP = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(AccountActivity.this),
				Context.MODE_PRIVATE);
		String syncID = SP.getString("sync_token", null);
		
		if (syncID == null || "".equalsIgnoreCase(syncID)) {			
			
			Executor ex = Executors.newSingleThreadExecutor() ;
			Handler h = new Handler(Looper.getMainLooper());			
			ex.execute(new AccountLoader(this, h, 1));
		} else {
			
			Executor ex = Executors.newSingleThreadExecutor() ;
			Handler h = new Handler(Looper.getMainLooper());
			ex.execute(new AccountLoader(this, h, 0));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Edge-to-edge is enabled before super.onCreate. The three InsetsListener instances below,
		// modes 0 to 2, receive the window insets for the header, the image and the subscription
		// container.
		EdgeToEdge.enable(this);		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);

		// Only on first creation: after a recreation the FragmentManager restores the fragment
		// itself, and adding it again would put a second copy in the container.
		if(savedInstanceState == null) {
			// Create fragment	
			final Bundle bu = new Bundle();
			// The prices known at this moment go in as arguments; onBillingReady overwrites them
			// once billing is ready.
			bu.putString("PARAM_PREMIUMPRICE_MONTH", pendingError);
			bu.putString("PARAM_PREMIUMPRICE_YEAR", pendingMessage);
			final FragmentManager fm = getSupportFragmentManager();
			final FragmentTransaction transaction = fm.beginTransaction();
			transaction.setReorderingAllowed(true);
			transaction.add(R.id.subscriptionfragment, SubscriptionFragment.class, bu);
			transaction.commit();
		}
		
		final View headerview = findViewById(R.id.headerview);		
		
		// Handles window insets
		ViewCompat.setOnApplyWindowInsetsListener(headerview, new InsetsListener(this, 0));
		
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.imageheader), new InsetsListener(this, 1));
		
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.subscriptionfragment), new InsetsListener(this, 2));
		
		setupBilling();
		
		// The three refresh calls look up views in the inflated layout, so they must come after
		// setContentView.
		fetchAccountInfo();

		updateSyncSection();
		
		updateQuotaStats();

		MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.accounttoolbar);
		toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));
	}

	@Override
	public final void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
	}
}
