package fr.lornerix.activity;

import J0.s_2;
import J0.y_2;

import callbacks.BaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.SettingsFragment;
import screens.PreferenceScreenFragment;
import screens.SettingsHost;

import Q.c_2;

import U.I_2;
import U.S_2;

import fragmentutils.FragmentTransactions;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.preference.PreferenceScreen;

import com.google.android.material.appbar.MaterialToolbar;

import d.l_2;

import fr.lornerix.R;
import fr.lornerix.fragments.GDPRFragment;
import fr.lornerix.utils.file.NoSDCardException;

import i.m_2;

import I.d_2;

import java.io.File;
import java.util.WeakHashMap;

import helpers.AppUtils;
import prefs.AppPreferences;

import y0.N_2;
import y0.a_2;
import y0.x_2;

/**
 * This activity is used as a holder for the preferences dialog. The heavy lifting is done in the
 * SettingsFragment class.
 */
public class SettingsActivity extends BaseActivity implements s_2, SettingsHost {





	public static final int DEFAULT_INT = 0;


	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by onStart().
	 * 
	 * @param savedInstanceState
	 *            Bundle, if the activity is being re-initialized after
	 *            previously being shut down then this Bundle contains the data
	 *            it most recently supplied. Otherwise it is null.
	 * @see android.app.Activity#onStart()
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		l_2.a(this);
		AppPreferences.applyTheme(this);
		super.onCreate(savedInstanceState);

		getBaseContext();
		final c_2 locales = m_2.b();
		// Stores the language of the first locale from m_2.b() under "lang". commit writes
		// synchronously, so the value is saved before the settings screens read it.
		if (locales != null && locales.a.get(0) != null) {
			final SharedPreferences catPrefs = getSharedPreferences(y_2.b(this), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = catPrefs.edit();
			editor.putString("lang", locales.a.get(0).getLanguage());
			editor.commit();
		}

		setContentView(R.layout.settings);

		// The fragment is added only on first creation. After recreation the fragment manager
		// restores it, and adding again would stack a duplicate.
		if (savedInstanceState == null) {
			N_2 fm = y();

			final Bundle arguments = getIntent().getExtras();

			a_2 transaction = FragmentTransactions.newTransaction(
			fm, fm);
			transaction.r = true;
			// The "open_gdpr" extra opens the GDPR screen instead of the main settings. The tags
			// "gdpr" and "CookBookPreferences" identify each one.
			if (arguments != null && arguments.getBoolean("open_gdpr")) {
				transaction.j(
				R.id.fragment_container, new GDPRFragment(), "gdpr", 1);
				transaction.g(true, true);
			}
			else {
				transaction.j(
				R.id.fragment_container, new SettingsFragment(), "CookBookPreferences", 1);
				transaction.g(true, true);
			}

			try {
				final String baseDir = AppPreferences.getImageDirectory(this);
				// Storage permission is requested with code 1 only when the image directory is
				// unset or not writable and the permission is not already granted.
				if (baseDir == null || !new File(baseDir).canWrite()) {
					if (d_2.a(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						d_2.j(this, new String[] {permission.WRITE_EXTERNAL_STORAGE}, 1);
					}
				}
			}
			catch (NoSDCardException e) {
				// Without an SD card the error is logged and the permission is still requested.
				AppUtils.logError(this, "Error checking permissions image directory", e);
				if (d_2.a(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					d_2.j(this, new String[] {permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		}

		View settings = findViewById(R.id.fragment_container);
		final InsetsListener2 settingsListener = new InsetsListener2(12);
		WeakHashMap viewMap = S_2.a;
		I_2.k(settings, settingsListener);

		final MaterialToolbar toolbar = findViewById(R.id.settings_toolbar);
		toolbar.setTitle(getString(R.string.settings_title));

		toolbar.setNavigationOnClickListener(new ClickDispatcher(17, this));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home: {
				N_2 fm = y();
				// Home first pops a nested preference screen. With an empty back stack it returns
				// to MainActivity and closes settings.
				if (fm.H() > 0) {
					fm.W();
					return true;
				} else {
					final Intent mainIntent = new Intent(this, MainActivity.class);
					// CLEAR_TOP brings an existing MainActivity forward and removes activities
					// above it, settings included.
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mainIntent);
					finish();
					return true;
				}
			}
		}

		return (super.onOptionsItemSelected(item));
	}

	@Override
	public final void onBackPressed() {
		N_2 fm = y();

		// Same rule as the home button: pop a sub-screen if one is stacked, otherwise return to
		// MainActivity.
		if (fm.H() > 0) {
			fm.W();
		} else {
			final Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			finish();
		}
	}

	/**
	 * Opens a nested preference screen. Its key is the root argument, the fragment tag and the
	 * back-stack name, so back returns to the previous screen.
	 */
	public final void C(PreferenceScreen preferenceScreen) {
		AppUtils.logInfo(this,"SettingsActivity onPreferenceStartScreen " + preferenceScreen.l);
		N_2 fm = y();
		a_2 transaction = new a_2(fm);
		x_2 fragment = new PreferenceScreenFragment();
		Bundle args = new Bundle();
		// PreferenceFragmentCompat reads this argument key to choose which screen to show as root.
		args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", preferenceScreen.l);
		fragment.Z(args);
		transaction.n(R.id.fragment_container, fragment,
				preferenceScreen.l);
		transaction.c(preferenceScreen.l);
		transaction.g(true, true);
	}
}
