/*
 * Adds a PreferenceFragmentHost to the content view, tagged closeaccount, but only when a
 * non-empty sync token is stored; without one, the activity finishes straight away. The theme is
 * applied before super.onCreate, and cleanAndroidFolder runs on every creation, including the
 * finishing case and recreations.
 */
package fr.lornerix.activity;

import prefs.PreferenceUtils;

import app.recipe.ui.PreferenceFragmentHost;
import app.ralranor.importer.AppUtils;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CloseAccountActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		app.util2.AppUtils.applyTheme(this);
		EdgeToEdge.enable(this);
		
		super.onCreate(savedInstanceState);
		
		this.getBaseContext();
		// Skipped after a recreation, when the FragmentManager restores the existing fragment
		// itself.
		if(savedInstanceState == null) {
			// Create fragment			
			final FragmentManager fm = getSupportFragmentManager();
			final String syncid = this
					.getSharedPreferences(
							PreferenceUtils.getDefaultPreferencesName(CloseAccountActivity.this),
							Context.MODE_PRIVATE).getString("sync_token", null);
			if (syncid != null && !"".equalsIgnoreCase(syncid)) {			
				
				final PreferenceFragmentHost fragment = new PreferenceFragmentHost();			
				// Create the fragment and add it to the current activity
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(android.R.id.content, fragment, "closeaccount");
				transaction.commit();
			} else {
				finish();
			}
		}		

		AppUtils.cleanAndroidFolder(this);
	}	
}
