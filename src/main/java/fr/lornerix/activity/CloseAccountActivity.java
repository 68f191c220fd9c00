package fr.lornerix.activity;

import preference.PreferenceUtils;

import app.recipe.ui.PreferenceFragmentHost;
import theme.ThemeUtils;
import utils.AppUtils;

import android.content.Context;
import android.os.Bundle;

import compat.ActivityCompatHelper;

import appcompat.CompatActivity;

import fragment.FragmentStack;
import fragment.FragmentTransactionBuilder;

/**
 * Hosts the close-account preference fragment, but only for an account with a non-empty sync
 * token.
 */
public class CloseAccountActivity extends CompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ThemeUtils.applyTheme(this);
		ActivityCompatHelper.enableEdgeToEdge(this);
		
		super.onCreate(savedInstanceState);
		
		this.getBaseContext();
		// Only on first creation. After recreation the fragment manager restores the
		// "closeaccount" fragment.
		if(savedInstanceState == null) {
			// Create fragment			
			final FragmentStack fm = getFragmentStack();
			final String syncid = this
					.getSharedPreferences(
							PreferenceUtils.getPrefsName(CloseAccountActivity.this),
							Context.MODE_PRIVATE).getString("sync_token", null);
			if (syncid != null && !"".equalsIgnoreCase(syncid)) {			
				
				final PreferenceFragmentHost fragment = new PreferenceFragmentHost();			
				// Create the fragment and add it to the current activity
				final FragmentTransactionBuilder transaction = new FragmentTransactionBuilder(fm);
				transaction.addOperation(android.R.id.content, fragment, "closeaccount", 1);
				transaction.commit();
			} else {
				// A null or empty token means there is no account to close.
				finish();
			}
		}		

		// Runs on every creation, even right after finish() above, since finish() does not return
		// early.
		AppUtils.cleanAndroidFolder(this);
	}	
}
