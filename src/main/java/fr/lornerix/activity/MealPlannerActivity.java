/*
 * Shows the meal planner web page in a FriendsRecipesFragment, but only for a user with a sync
 * token who is within recipe limits; anyone else is sent back to MainActivity. onCreate adds the
 * fragment under the mealplannerview tag. onKeyDown finds it by that tag and routes the back key
 * into the page's history before normal handling.
 */
package fr.lornerix.activity;

import app.recipe.ui.FriendsRecipesFragment;

import app.ralranor.importer.AppUtils;

import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.CookBookWebUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import i.i_2;

public class MealPlannerActivity extends i_2  {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge and the theme are applied before super.onCreate, ahead of the base class
        // building its views.
        EdgeToEdge.enable(this);
        app.util2.AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        getBaseContext();

        // Access checks and fragment setup run only on a fresh start; after recreation the
        // fragment manager restores the added fragment. Both redirects clear the stack above
        // MainActivity and finish this screen.
        if (savedInstanceState == null) {
            String mealplannerurl = "";
            FragmentManager fm = getSupportFragmentManager();

            if(!CookBookWebUtils.hasSyncToken(this)) {
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
            else {
                CookBookSyncManager manager = CookBookSyncManager.getInstance();
                boolean isok = manager.isWithinRecipeLimits(this);
                mealplannerurl = CookBookWebUtils.getMealPlannerUrl(this);
                if (!isok) {
                    Intent i = new Intent(this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    FriendsRecipesFragment fragment = new FriendsRecipesFragment();
                    fragment.url = mealplannerurl;
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(android.R.id.content, fragment, "mealplannerview");
                    ft.commit();
                }
            }
        }

        // The action bar is set up on every path, including the redirects that have already called
        // finish.
        AppUtils.setupActionBar(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment friendsrecepiesFragment = fm.findFragmentByTag("mealplannerview");
        if (friendsrecepiesFragment != null) {
            // Check if keyboard key was the Back button and if there's history
            if (friendsrecepiesFragment instanceof FriendsRecipesFragment) {
                FriendsRecipesFragment fragment = (FriendsRecipesFragment)friendsrecepiesFragment;
                // The back key is consumed only when the web view exists and has history;
                // otherwise default handling closes the activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (fragment.webView != null ? fragment.webView.canGoBack() : false)) {
                    //GO BACK in web view history
                    if (fragment.webView != null && fragment.webView.canGoBack()) {
                        fragment.webView.goBack();
                    }
                    //Return true to stop default action
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home returns to an existing MainActivity through CLEAR_TOP instead of only
                // finishing.
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
