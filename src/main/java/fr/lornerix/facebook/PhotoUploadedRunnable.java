/*
 * Carries a finished upload back to the manager: run executes on the handler the upload thread
 * posted it to and calls postToFacebook with the uploaded image URL.
 */
package fr.lornerix.facebook;

import android.app.Activity;
import android.os.Handler;

import fr.lornerix.Recipe;

/** executed on the 'postHandler' once the photo has been uploaded
 */
final class PhotoUploadedRunnable implements Runnable {

	private final Activity activity;
	
	private final Recipe recipe;
	
	private final String photoUrl;
	
	private final Handler resultHandler;

	final PhotoUploadThread owner;

	PhotoUploadedRunnable(final PhotoUploadThread owner, Recipe recipe, String photoUrl, Handler resultHandler, Activity activity) {

		super();
		this.owner = owner;
		this.recipe = recipe;
		this.photoUrl = photoUrl;
		this.resultHandler = resultHandler;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The manager is reached through the owning upload thread.
		owner.manager.postToFacebook(recipe , photoUrl, resultHandler, activity);
	}
}
