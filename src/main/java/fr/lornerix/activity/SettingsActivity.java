package fr.lornerix.activity;

import app.cookbook.callbacks.BaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.SettingsFragment;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.android.material.appbar.MaterialToolbar;

import fr.lornerix.R;
import fr.lornerix.fragments.GDPRFragment;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;

import app.ralranor.importer.AppUtils;
import prefs.PreferenceUtils;

/**
 * This activity is used as a holder for the preferences dialog. The heavy lifting is done in the
 * SettingsFragment class.
 */
public class SettingsActivity extends BaseActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {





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
		EdgeToEdge.enable(this);
		app.util2.AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		getBaseContext();
		final LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
		// Stores the language of the first app locale under "lang". commit writes
		// synchronously, so the value is saved before the settings screens read it.
		if (locales != null && locales.get(0) != null) {
			final SharedPreferences catPrefs = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = catPrefs.edit();
			editor.putString("lang", locales.get(0).getLanguage());
			editor.commit();
		}

		setContentView(R.layout.settings);

		// The fragment is added only on first creation. After recreation the fragment manager
		// restores it, and adding again would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();

			final Bundle arguments = getIntent().getExtras();

			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setReorderingAllowed(true);
			// The "open_gdpr" extra opens the GDPR screen instead of the main settings. The tags
			// "gdpr" and "CookBookPreferences" identify each one.
			if (arguments != null && arguments.getBoolean("open_gdpr")) {
				transaction.add(
				R.id.fragment_container, new GDPRFragment(), "gdpr");
				transaction.commit();
			}
			else {
				transaction.add(
				R.id.fragment_container, new SettingsFragment(), "CookBookPreferences");
				transaction.commit();
			}

			try {
				final String baseDir = app.util2.AppUtils.getImageDirectory(this);
				// Storage permission is requested with code 1 only when the image directory is
				// unset or not writable and the permission is not already granted.
				if (baseDir == null || !new File(baseDir).canWrite()) {
					if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[] {permission.WRITE_EXTERNAL_STORAGE}, 1);
					}
				}
			}
			catch (NoSDCardException e) {
				// Without an SD card the error is logged and the permission is still requested.
				AppUtils.logError(this, "Error checking permissions image directory", e);
				if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[] {permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		}

		View settings = findViewById(R.id.fragment_container);
		final InsetsListener2 settingsListener = new InsetsListener2(12);
		ViewCompat.setOnApplyWindowInsetsListener(settings, settingsListener);

		final MaterialToolbar toolbar = findViewById(R.id.settings_toolbar);
		toolbar.setTitle(getString(R.string.settings_title));

		toolbar.setNavigationOnClickListener(new ClickDispatcher(17, this));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home: {
				FragmentManager fm = getSupportFragmentManager();
				// Home first pops a nested preference screen. With an empty back stack it returns
				// to MainActivity and closes settings.
				if (fm.getBackStackEntryCount() > 0) {
					fm.popBackStack();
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
		FragmentManager fm = getSupportFragmentManager();

		// Same rule as the home button: pop a sub-screen if one is stacked, otherwise return to
		// MainActivity.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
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
	public final boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen preferenceScreen) {
		AppUtils.logInfo(this,"SettingsActivity onPreferenceStartScreen " + preferenceScreen.getKey());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment fragment = new SettingsFragment();
		Bundle args = new Bundle();
		// PreferenceFragmentCompat reads this argument key to choose which screen to show as root.
		args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", preferenceScreen.getKey());
		fragment.setArguments(args);
		transaction.replace(R.id.fragment_container, fragment,
				preferenceScreen.getKey());
		transaction.addToBackStack(preferenceScreen.getKey());
		transaction.commit();
		return true;
	}
}
