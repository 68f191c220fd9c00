/*
 * Dialog button handler that opens the mobile Facebook site in a browsing activity, so the user
 * can take the action the error asked for before retrying the share.
 */
package fr.lornerix.facebook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class OpenSiteListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	final FacebookManager manager;
	
	OpenSiteListener(final FacebookManager manager, final Activity activity) {

		super();
		this.manager = manager;
		this.activity = activity;

	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {

		Intent intent = new Intent(Intent.ACTION_VIEW, FacebookManager.siteUri);
		activity.startActivity(intent);

	}
}
