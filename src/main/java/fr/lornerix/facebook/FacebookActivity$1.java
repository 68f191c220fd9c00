/*
 * Session status callback that passes only the new state to FacebookActivity.onSessionStateChange,
 * which swaps between the login and cook fragments while resumed.
 */
package fr.lornerix.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

// Session.StatusCallback for Facebook
final class FacebookActivity$1 implements Session.StatusCallback {
	final FacebookActivity activity;
	
	FacebookActivity$1(FacebookActivity a) {
		this.activity = a;
	}

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        FacebookActivity.onSessionStateChange(activity, state);
    }
};
