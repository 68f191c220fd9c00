package app.recipe.ui;

import android.net.Uri;

/**
 * Uri selection callback
 */
public interface UriCallback {
	/**
	 * Receives the Uri chosen by the user.
	 */
	void onUriSelected(Uri uri);
}
