/*
 * Shows the splash layout with a Facebook login button that asks for permission to publish
 * actions.
 */
package fr.lornerix.facebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.SessionLoginBehavior;
import com.facebook.widget.LoginButton;

import fr.lornerix.R;

import java.util.Arrays;

public class SplashFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.splash, container, false);

		LoginButton authButton = (LoginButton) view.findViewById(R.id.login_button);
		// The share request posts the cook action through the active session this button opens, so
		// it needs publish_actions.
		authButton.setPublishPermissions(Arrays.asList("publish_actions"));

		// log in through the web dialog instead of the Facebook app
		authButton.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);

		return view;
	}
}
