/*
 * Forwards a search to MainActivity. onCreate applies the theme and layout. When the package name
 * contains the site_flavor3 string, a LicenseChecker runs; otherwise onLicensed is called
 * directly. onLicensed picks the query, starts MainActivity with it and finishes this activity.
 */
package fr.lornerix.activity;

import app.ralranor.support.LicenseChecker;
import app.ralranor.support.LicensedActivity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import app.ralranor.importer.AppUtils;


import com.google.common.reflect.p_2;

import fr.lornerix.R;

public class SearchActivity extends LicensedActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.util2.AppUtils.applyTheme(this);
        setContentView(R.layout.search);
        new p_2(this);
        getApplicationContext().getResources();

        if (getPackageName().contains(getString(R.string.site_flavor3))) {
            LicenseChecker licenseChecker = new LicenseChecker(this, getResources().getString(R.string.url_version));
            licenseChecker.checkLicense();
        }
        else {
        	onLicensed();
		}
        AppUtils.trackActivity(this);
    }

    @Override
    public final void onLicensed() {
        String query = null;
        // A voice search intent carries its text in SearchManager.QUERY; that query can be null if
        // the extra is absent.
        if (getIntent().getAction() != null && getIntent().getAction().equals("com.google.android.gms.actions.SEARCH_ACTION")) {
            query = getIntent().getStringExtra(SearchManager.QUERY);
        }
        else {
            final Bundle bundle = getIntent().getExtras();
            // Other intents use the "name" extra, giving "" when there are no extras or no such
            // key.
            query = bundle != null ? bundle.getString("name", "") : "";
        }

        final Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, delivering this intent to it
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final Bundle extra = new Bundle();
        extra.putString("search", query);
        intent.putExtras(extra);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }
}
