/*
 * Shows the friends' recipes screen only while the default shared preferences hold a non-empty
 * sync token; without one the activity finishes during creation. When the token exists, it sets
 * the status bar style, configures the toolbar, applies window insets to the container and places
 * a FriendRecipesFragment into the layout.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.InsetsListener2;

import app.recipe.ui.FriendRecipesFragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import i.i_2;

import prefs.PreferenceUtils;

import app.ralranor.importer.AppUtils;

import app.cookbook.ui.ClickDispatcher;

public class FriendsRecipesActivity extends i_2 {

    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        // Edge-to-edge and the theme are applied before super.onCreate, so they are in place
        // before any content view is inflated.
        EdgeToEdge.enable(this);
        app.util2.AppUtils.applyTheme(this);
        super.onCreate(bundle);
        getBaseContext();
        setContentView(2131492897);

        FragmentManager fm = getSupportFragmentManager();

        final SharedPreferences prefs = getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(this), 0);

        final String accessToken = prefs.getString("sync_token", null);
        // A missing token (null) and an empty string both count as signed out; comparing with ""
        // here only tests for emptiness.
        if (accessToken != null && !"".equalsIgnoreCase(accessToken)) {

            Window window = getWindow();

            View decorView  = getWindow().getDecorView();

            // The insets controller picks the implementation matching the running API level
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

            Toolbar toolbar = findViewById(2131296939);
            toolbar.setNavigationIcon(2131231158);
            toolbar.setTitle(2131886476);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(11, this));

            View container = findViewById(2131296851);
            ViewCompat.setOnApplyWindowInsetsListener(container, new InsetsListener2(2));

            // A non-null bundle means the activity is being recreated and the fragment manager
            // restores the earlier fragment, so adding one here would create a duplicate.
            if (bundle == null) {
                FriendRecipesFragment fragment = new FriendRecipesFragment();

                FragmentTransaction tr = fm.beginTransaction();
                tr.replace(2131296546, fragment, null);

                tr.commit();
            }
        } else {
            finish();
        }

        // Runs on both branches, including right after finish() was called.
        AppUtils.onActivityCreated(this);
    }
}
