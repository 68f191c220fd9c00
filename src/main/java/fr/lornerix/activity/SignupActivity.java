/*
 * Hosts a SignupFragment that shows a web page. On first creation, onCreate hands the url and
 * cookies from the intent extras to a new fragment tagged "signupview". After that the fragment
 * manager restores the fragment, so no second one is added. The back key steps back through the
 * fragment's WebView history and reaches the default handling only when there is no earlier page;
 * the home action finishes the activity.
 */
package fr.lornerix.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.recipe.ui.SignupFragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

public class SignupActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        app.util2.AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
        getBaseContext();

        Bundle extras = getIntent().getExtras();
        // Extras are not null-checked, so the intent must carry them.
        String url = extras.getString("url");
        String cookies = extras.getString("cookies");

        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            SignupFragment fragment = new SignupFragment();
            fragment.url = url;
            fragment.cookies = cookies;
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, fragment, "signupview");
            ft.commit();
		}
	}
	
	@Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("signupview");
        if (fragment != null && fragment instanceof SignupFragment && keyCode == KeyEvent.KEYCODE_BACK) {
        	WebView webView = ((SignupFragment) fragment).webView;
        	// The outer check decides whether the key is consumed. Returning true skips the
        	// default back handling.
        	if (webView != null ? webView.canGoBack() : false) {
                if (((SignupFragment) fragment).webView != null && ((SignupFragment) fragment).webView.canGoBack()) {
	        		(((SignupFragment) fragment).webView).goBack();
	        	}
	        	return true;
	        }
        }
        return super.onKeyDown(keyCode, event);
    }
	

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow simply closes this activity.
		case android.R.id.home:
			finish();
			return true;
        default:
			return super.onOptionsItemSelected(item);
		}
	}

}
