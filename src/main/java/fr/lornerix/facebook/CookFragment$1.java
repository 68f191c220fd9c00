/*
 * Session status callback that ignores state and exception and hands the session to
 * CookFragment.onSessionStateChange, which fetches the user once the session is open.
 */
package fr.lornerix.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

final class CookFragment$1 implements Session.StatusCallback{
	final CookFragment fragment;
	
	CookFragment$1(CookFragment f) {
		this.fragment = f;
	}

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        CookFragment.onSessionStateChange(fragment, session);
    }
};
