/*
 * Handles the reply to the current-user request by setting the profile picture id and a logged-in
 * label followed by a space and the user's name.
 */
package fr.lornerix.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import fr.lornerix.R;

final class CookFragment$4 implements Request.GraphUserCallback {
	final CookFragment fragment;
	private final Session session;
	
	CookFragment$4(CookFragment f, Session s) {
		this.fragment = f;
		this.session = s;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		// If the response is successful
		if (session == Session.getActiveSession()) {
			// Reached only while the session that made the request is still the active one; a null
			// user leaves the views unchanged.
			if (user != null) {
				fragment.profilePicture.setProfileId(user.getId());
				
		        fragment.userNameView.setText(new StringBuilder(fragment.getString(R.string.sync_loggedin)).append(" ").append(user.getName()).toString());
			}
		}
		response.getError();
	}
};
