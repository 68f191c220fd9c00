/*
 * Hosts three layout fragments, splash at index 0, cook at 1 and user settings at 2, and shows one
 * at a time through showFragment. Facebook session changes reach onSessionStateChange through
 * UiLifecycleHelper and pick splash when closed or cook when open, but only while resumed;
 * onResumeFragments makes the same choice from the active session each time fragments resume. The
 * recipe id comes from saved state or the launching intent and is handed to the cook fragment in
 * onCreate.
 */
package fr.lornerix.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import fr.lornerix.R;
import fr.lornerix.ui.ThumbnailCacheInitializer;

public class FacebookActivity extends SherlockFragmentActivity {
    private Long recipeId;
    // Fragments
    private Fragment[] fragments = new Fragment[3];

    // Facebook set up
    private UiLifecycleHelper lifecycleHelper;
    private Session.StatusCallback sessionCallback = new FacebookActivity$1(this);
    /**
     * Set in onResume and cleared in onPause; session changes while false leave the fragments as
     * they are, and onResumeFragments catches up later.
     */
    boolean resumed = false;

    static void onSessionStateChange(FacebookActivity activity, SessionState state) {
        // Only make changes if the activity is visible
        if (activity.resumed) {
            FragmentManager manager = activity.getSupportFragmentManager();
            // Get the number of entries in the back stack
            int backStackSize = manager.getBackStackEntryCount();
            // Clear the back stack
            for (int i = 0; i < backStackSize; i++) {
                // Pops every back-stack entry, so a settings screen opened with addToBackStack is
                // discarded before switching.
                manager.popBackStack();
            }
            // Other states, such as a session still opening, change nothing.
            if (state.isOpened()) {
                // If the session state is open:
            	// Go to the Cook Fragment
                activity.showFragment(1, false);
            } else if (state.isClosed()) {
                // If the session state is closed:
                // Show the login fragment
                activity.showFragment(0, false);
            }
        }
    }

    void showFragment(int fragmentIndex, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Shows the chosen index and hides every other; for example showFragment(2, true) shows
        // settings, hides splash and cook, and Back undoes it.
        for (int i = 0; i < fragments.length; i++) {
            if (i == fragmentIndex) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }    
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Unlike CookFragment, every request code is forwarded to the helper here.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		ThumbnailCacheInitializer.initialize(this);
        super.onCreate(savedInstanceState);
		ThumbnailCacheInitializer.initialize(getBaseContext());		
        lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
        lifecycleHelper.onCreate(savedInstanceState);
        setContentView(R.layout.facebook);

        // Retrieve Instance State
        recipeId = savedInstanceState != null ? savedInstanceState.getLong("_id") : null;
        // Bundle.getLong returns 0 when "_id" is absent, so whenever saved state exists recipeId
        // is non-null and the intent extras are skipped.
        if (recipeId == null) {
    		// Compute instance recipe _id
    		Bundle extras = getIntent().getExtras();
    		// The extras likewise give 0 without an "_id" entry; recipeId stays null only when the
    		// intent has no extras.
    		this.recipeId = extras != null ? extras.getLong("_id") : null;
        }
        
        // Setup fragments
        FragmentManager fm = getSupportFragmentManager();
        fragments[0] = fm.findFragmentById(R.id.splashFragment);
        fragments[1] = fm.findFragmentById(R.id.cookFragment);
        fragments[2] = fm.findFragmentById(R.id.userSettingsFragment);
        ((CookFragment)fragments[1]).showRecipe(this.recipeId); // Restore the recipe

        // All fragments start hidden after the recipe is loaded; onResumeFragments then shows
        // splash or cook depending on the session.
        FragmentTransaction transaction = fm.beginTransaction();
        for(int i = 0; i < fragments.length; i++) {
        	transaction.hide(fragments[i]);
        }
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
        resumed = true;
    }
    
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            // if the session is already open,
            // try to show the selection fragment
            showFragment(1, false);
        } else {
            // otherwise present the splash screen
            // and ask the person to login.
            showFragment(0, false);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
		// A null id is not saved, and onCreate then reads it back as 0 on restore.
		if (recipeId != null) {
			outState.putLong("_id", recipeId);
		}
    }
}
