/*
 * Activity that shows the login fragment from its layout and implements the completion and refresh
 * callbacks: complete forwards success to that fragment when it is found, and refresh closes the
 * activity with RESULT_OK.
 */
package fr.lornerix.sync;

import app.cookbook.callbacks.BaseActivity;

import app.recipe.ui.CompletionCallback;
import app.recipe.ui.Refreshable;

import app.util2.AppUtils;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;

import fr.lornerix.R;
import fr.lornerix.fragments.LoginFragment;

public class AuthenticationActivity extends BaseActivity implements CompletionCallback, Refreshable
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
        // Theme and edge-to-edge display are set before super.onCreate and setContentView, so the
        // first layout already uses them.
        AppUtils.applyTheme(this);
		EdgeToEdge.enable(this);

		super.onCreate(savedInstanceState);
		getBaseContext();
		setContentView(R.layout.activity_authentication);
	}
	
	@Override
	public final void complete()
	{
		LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.loginFragment);
		
		if (loginFragment != null)
			loginFragment.onLoginSuccess();
	}

	@Override
	public final void refresh()
	{
		setResult(Activity.RESULT_OK);
		finish();
	}
}
