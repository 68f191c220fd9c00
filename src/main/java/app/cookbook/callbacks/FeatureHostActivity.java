/*
 * Base for activities that show one feature in a WebViewFragment tagged "featureview". On first
 * creation, the feature opens only if the default preferences hold a non-empty "sync_token" and
 * CookBookSyncManager reports that the recipe limits are respected; otherwise MainActivity is
 * brought back and this activity finishes. Subclasses provide the fragment and the argument that
 * becomes its url. Back presses walk the web view's history before default handling, and the home
 * button returns to MainActivity.
 */
package app.cookbook.callbacks;

import app.recipe.ui.WebViewFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import fr.lornerix.activity.MainActivity;
import fr.lornerix.sync.CookBookSyncManager;
import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import prefs.PreferenceUtils;
import app.ralranor.importer.AppUtils;

public abstract class FeatureHostActivity extends i.i_2 {



    /**
     * Return the argument value for the feature
     *
     * @return the argument value for the feature
     */
    public abstract String getFeatureArgument();

    /**
     * Return the fragment for the feature
     *
     * @return the fragment for the feature
     */
    public abstract WebViewFragment createFeatureFragment();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Theme and edge-to-edge are set before super.onCreate and before any fragment is added.
        app.util2.AppUtils.applyTheme(this);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        getBaseContext();

        // Only on a fresh start: after recreation the fragment manager restores "featureview"
        // itself, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final SharedPreferences prefs = getSharedPreferences(
                    PreferenceUtils.getDefaultPreferencesName(this), Context.MODE_PRIVATE);
            String token = prefs.getString("sync_token", null);
            // A null or empty token both count as not signed in and redirect.
            if (token == null || "".equalsIgnoreCase(token)) {
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TOP brings an existing MainActivity forward and removes
                // activities above it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                this.startActivity(intent);
                finish();
            } else {
                boolean withinLimits = CookBookSyncManager.getInstance().isWithinRecipeLimits(this);
                String arg = getFeatureArgument();
                if (!withinLimits) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    this.startActivity(intent);
                    finish();
                } else {
                    final WebViewFragment fragment = createFeatureFragment();
                    // The subclass argument becomes the page the fragment loads.
                    fragment.url = arg;
                    final FragmentTransaction ft = fm.beginTransaction();
                    ft.add(android.R.id.content, fragment, "featureview");
                    ft.commit();
                }
            }
        }
        // Runs on every path, including the redirect paths that have already called finish.
        AppUtils.setupActivity(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        final FragmentManager manager = getSupportFragmentManager();

        final Fragment f = manager.findFragmentByTag("featureview");
        if (f != null) {

            if (f instanceof WebViewFragment) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    final WebViewFragment bf = (WebViewFragment) f;

                    // Back is consumed only while the web view has history; with no history or no
                    // web view, super handles it.
                    if (bf.webView != null ? bf.webView.canGoBack() : false) {
                        if (bf.webView != null && bf.webView.canGoBack()) {
                            bf.webView.goBack();
                        }
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home leaves the feature the same way a missing token does.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }



}
