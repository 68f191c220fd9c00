package fr.lornerix.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import fr.lornerix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the Open Graph cook action in the background. The outcome is handled on the main thread in
 * onPostExecute.
 */
final class ShareRecipeTask extends AsyncTask<Void, Void, Response> {

	private final String recipeUrl;

	private final Activity activity;

	private final Handler handler;

	private final String imageUrl;
	
	final FacebookManager manager;

	ShareRecipeTask(final FacebookManager manager, final String recipeUrl, String imageUrl, final Activity activity, final Handler handler) {

		super();
		this.manager = manager;
		this.recipeUrl = recipeUrl;
		this.imageUrl = imageUrl;
		this.activity = activity;
		this.handler = handler;
	}

	private Response executeShare() {

		CookAction action = GraphObject.Factory.create(CookAction.class);

		RecipeGraphObject recipe = GraphObject.Factory.create(RecipeGraphObject.class);
		recipe.setUrl(recipeUrl);

		action.setRecipe(recipe);

		// attach the uploaded photo as a user generated image
		if(this.imageUrl != null && !this.imageUrl.equals("")) {	
			List<JSONObject> files = new ArrayList<JSONObject>();
			JSONObject file = new JSONObject();
			try {
				file.put("url", imageUrl);
				file.put("user_generated", true);
				files.add(file);
				action.setImage(files);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The active session is read again when the task runs, not taken from the check in
		// postToFacebook.
		Request oRequest = new Request(Session.getActiveSession(), manager.actionType, null, HttpMethod.POST);
		oRequest.setGraphObject(action);

		// executeAndWait blocks until the response arrives, so it is only called from
		// doInBackground.
		return oRequest.executeAndWait();
	}

	/**
	 * this is not called in GUI Thread. The Request to Facebook is only sent once
	 */
	@Override
	protected final Response doInBackground(Void... paramArrayOfVoid) {

		return executeShare();

	}

	/**
	 * Notifies the handler on success, else shows an alert dialog
	 **/
	@Override
	protected final void onPostExecute(Response response) {

		// With no activity there is nowhere to show a dialog, so the result is dropped, including
		// a success.
		if (activity == null)
			return;

		PostResponse postResponse = response.getGraphObjectAs(PostResponse.class);

		// Success is judged by the returned action id. Anything else shows an error dialog.
		if (postResponse != null && postResponse.getId() != null) {

			Bundle data = new Bundle();
			data.putString("published", "ok");

			// notify Handler if exists
			if(handler != null) {
				Message message = handler.obtainMessage();
				message.setData(data);
				handler.sendMessage(message);
			}

		} else {

			FacebookRequestError facebookRequestError = response.getError();
			String message;
			DialogInterface.OnClickListener clickListener = null;

			Resources res = activity.getResources();

			if (facebookRequestError == null) {
				// The response has no error but also no id, so a generic message is shown.
				message = res.getString(R.string.error_dialog_default_text);
			} else {
				switch (facebookRequestError.getCategory()) {
				case AUTHENTICATION_RETRY: 
					// tell the user what happened by getting the message id,
					// and retry the operation later

					String userAction = (facebookRequestError
							.shouldNotifyUser()) ? "" : res
									.getString(facebookRequestError
											.getUserActionMessageId());
					message = res.getString(
							R.string.error_authentication_retry, userAction);

					// OK opens the mobile site so the user can act there before retrying.
					clickListener = new OpenSiteListener(manager, activity);
					break;

				case AUTHENTICATION_REOPEN_SESSION: // close the session

					message = res.getString(R.string.error_authentication_reopen);
					// OK closes the session and clears its token, so the next share needs a new
					// login.
					clickListener = new CloseSessionListener(manager);
					break;
				case PERMISSION: 
					message = res.getString(R.string.error_permission);
					break;
				case SERVER:
				case THROTTLING: 
					// this is usually temporary, ask the user to try again

					message = res.getString(R.string.error_server);
					break;
				case BAD_REQUEST: 
					// this is likely a coding error
					message = res.getString(R.string.error_bad_request, facebookRequestError.getErrorMessage());
					break;
				case OTHER: 
				case CLIENT: // an unknown issue occurred
				default:
					message = res.getString(R.string.error_unknown,
							facebookRequestError.getErrorMessage());
				}
			}

			// build a dialog with the message
			new AlertDialog.Builder(activity).setPositiveButton(R.string.ok, clickListener).setMessage(message).show();

		}

	}
}
