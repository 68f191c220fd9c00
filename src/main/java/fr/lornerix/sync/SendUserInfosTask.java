/*
 * Sends user info off the main thread using the first Context passed to execute; any exception is
 * logged rather than thrown, and the task returns null.
 */
package fr.lornerix.sync;

import android.content.Context;
import android.os.AsyncTask;

import app.ralranor.importer.AppUtils;
import app.util.CommonUtils;

public final class SendUserInfosTask extends AsyncTask<Context, Context, Context> {
	@Override
	public final Context doInBackground(Context... params) {
		Context context = params[0];
		try {
			CommonUtils.sendUserInfo(context);
		} catch (Exception e) {
			AppUtils.logError(context, "Error while sending user infos My CookBook Online", e);
		}
		return null;
	}
}
