package fr.lornerix.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.Session;
import com.facebook.android.Util;

import fr.lornerix.Recipe;

/**
 * This class manages the sharing of recipes on Facebook.
 */
public final class FacebookManager {

	private static FacebookManager instance = new FacebookManager();

	/** Open Graph action posted when a recipe is shared */
	protected String actionType = "/me/belnelio:cook";
	
	/** opened when the user has to act on Facebook before retrying */
	static final Uri siteUri = Uri.parse("http://m.facebook.com");

	private boolean postPending;

	/** final step of the sharing: the action is posted asynchronously */
	final void postToFacebook(final Recipe recipe, final String imageUrl, final Handler handler, final Activity activity) {
		
		Bundle params = new Bundle();
		params.putString("name", recipe.getName());
		params.putString("sourceurl", recipe.getSourceUrl());
		params.putString("image", recipe.getImageUrl());
		params.putString("description", recipe.getDescription());
		// The recipe fields are URL-encoded into the query string, so the page the action points
		// to is built from those four values.
		final String urlRecipe = "http://www.recipe-sharing.example/fb/recipe.php" + "?" + Util.encodeUrl(params);

		postPending = false;		
		
		Session session = Session.getActiveSession();
		
		// Without an open session nothing is posted and the handler receives no message at all.
		if(session != null && session.isOpened()) {
			new ShareRecipeTask(this, urlRecipe, imageUrl, activity, handler).execute();
		}
	}


	/** Shares a recipe; a local photo that is not yet on the server is uploaded first. */
	public final void shareRecipe(final Handler handler, final Recipe recipe, final Activity activity) {

		// Upload only when there is a local path and no server URL yet. A recipe that already has
		// an image URL skips the upload.
		if(recipe.getImagePath() != null && !recipe.getImagePath().equals("") && (recipe.getImageUrl() == null || recipe.getImageUrl().equals(""))) {
			// upload image first
			Handler postHandler = new Handler();
			new PhotoUploadThread(this, recipe, activity, handler, postHandler).start();

		} else {
			// no photo to upload, go immediately to Publish action
			this.postToFacebook(recipe, null, handler, activity);
		}
	}

	/** Closes the active (or cached) session and clears its token information. */
	@Deprecated
	public static void clearSession(Context appContext) {
		// If no session is active, fall back to the one restored from the cache.
		Session session = Session.getActiveSession();
		if (session == null)
			session = Session.openActiveSessionFromCache(appContext);
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
	}

	private FacebookManager() { }

	public static FacebookManager getInstance() {
		return instance;
	}
}
