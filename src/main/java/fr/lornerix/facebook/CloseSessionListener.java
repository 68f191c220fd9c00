/*
 * Dialog button handler that closes the active Facebook session and clears its stored token, so
 * sharing cannot proceed until the user logs in again.
 */
package fr.lornerix.facebook;

import android.content.DialogInterface;

import com.facebook.Session;

final class CloseSessionListener implements DialogInterface.OnClickListener {

	final FacebookManager manager;

	CloseSessionListener(final FacebookManager manager) {

		super();
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {

		Session session = Session.getActiveSession();

		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}
}
