/*
 * Runs the photo step of sharing a recipe off the main thread: it loads the recipe's local image,
 * enlarges it when either side is under 520 pixels, encodes it as PNG and posts it as a multipart
 * form to the upload server. The JSON reply gives the image URL, which goes back through
 * postHandler inside a PhotoUploadedRunnable, so the manager's postToFacebook continues on the
 * thread that created that handler. Each failure instead sends resultHandler a message whose data
 * holds an "error" code, plus a "stacktrace" for exceptions.
 */
package fr.lornerix.facebook;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import fr.lornerix.Recipe;
import fr.lornerix.util.BitmapLoader;
import fr.lornerix.util.StackTraceHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class PhotoUploadThread extends Thread {

	private final Activity activity;
	
	private final Recipe recipe;
	
	/**
	 * A Handler built with no arguments in shareRecipe, bound to that caller's thread; success is
	 * posted here instead of being run on this worker thread.
	 */
	private final Handler postHandler;
	
	/**
	 * Receives failure messages only; when null, failures are just logged.
	 */
	private final Handler resultHandler;

	final FacebookManager manager;

	PhotoUploadThread(final FacebookManager manager, final Recipe recipe, final Activity activity, final Handler resultHandler, Handler postHandler) {

		super();
		this.manager = manager;
		this.recipe = recipe;
		this.activity = activity;
		this.resultHandler = resultHandler;
		this.postHandler = postHandler;

	}

	/**
	 * Uploads the recipe photo outside of the main thread.
	 */
	@Override
	public final void run() {
		try {
			final HttpClient client = new DefaultHttpClient();
			final HttpPost filePost = new HttpPost("https://www.recipe-sharing.example/fb/recipephoto-up.php");

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			Bitmap bitmap = BitmapLoader.loadBitmap(recipe.getImagePath(), activity);
			
			// resize bitmap for facebook if width or height < 520
			final int minFacebookSize = 520;
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			if(bitmapHeight < minFacebookSize || bitmapWidth < minFacebookSize) {
				Log.d("MyCookbook", "resizing img for facebook : " + bitmapWidth + " x " + bitmapHeight);
				// The ratio brings the shorter side up to exactly 520 and keeps the aspect ratio:
				// for 400 x 260, ratio = max(520/260, 520/400) = 2.0, giving 800 x 520.
				float ratio = Math.max(minFacebookSize / ((float) bitmapHeight), minFacebookSize / ((float) bitmapWidth));
				int resizedWidth = Float.valueOf(bitmap.getWidth()*ratio).intValue();
				int resizedHeight = Float.valueOf(bitmap.getHeight()*ratio).intValue();
				bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
				Log.d("MyCookbook", "new img for facebook : " + resizedWidth + " x " + resizedHeight);
			}
			
			// The whole encoded image is held in memory as the request body.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] bytes = stream.toByteArray();
			stream.close();

			final ByteArrayBody bafp = new ByteArrayBody(bytes, "file_name_ignored");
			MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			mpEntity.addPart("source", bafp);
			filePost.setEntity(mpEntity);
			
			// the JSON response holds the uploaded image name and url
			HttpResponse result = client.execute(filePost);

			BufferedReader rd = new BufferedReader(
					new InputStreamReader(result.getEntity().getContent(), "UTF-8"));
			String line = "";
			StringBuilder jsonresponse = new StringBuilder();
			
			// Lines are joined without separators, which keeps the JSON valid because line breaks
			// in JSON can only be whitespace between tokens.
			while ((line = rd.readLine()) != null) {
				jsonresponse.append(line);
			}

			JSONObject object = new JSONObject(jsonresponse.toString());
			// getString throws a JSONException when a key is absent, so a reply without these
			// fields ends in the general catch below with error "Exception".
			String imgName = object.getString("image_name");
			String imgUrl = object.getString("image_url");

			// On success the runnable carries only imgUrl; imgName serves just as the success
			// check.
			if(imgName == null) {		
				Log.e("MyCookbook", "Error while uploading the image");
				
				Bundle data = new Bundle();
				data.putString("error", "UploadError");
				
				// notify Handler if exists
				if(resultHandler != null) {
					Message message = resultHandler.obtainMessage();
					message.setData(data);
					resultHandler.sendMessage(message);
				}
			
			} else {
				// call the FacebookManager to finish recipe sharing
				this.postHandler.post(new PhotoUploadedRunnable(this, recipe, imgUrl, resultHandler, activity));
			}
		} catch (IOException ioe) {
			// Network and stream failures land here, before the general catch, so they are
			// reported with the "IOException" code.
			Log.e(ioe.getClass().getName(), ioe.getMessage(), ioe);

			// handling bad request etc..
			Bundle data = new Bundle();
			data.putString("error", "IOException");
			data.putString("stacktrace", StackTraceHelper.getStackTrace(ioe));

			// notify Handler
			if(resultHandler != null) {
				Message message = resultHandler.obtainMessage();
				message.setData(data);
				resultHandler.sendMessage(message);
			}

		} catch (Exception e) {

			// Any other failure, such as a reply that is not valid JSON, is reported with the
			// "Exception" code.
			Log.e(e.getClass().getName(), e.getMessage(), e);

			Bundle data = new Bundle();
			data.putString("error", "Exception");
			data.putString("stacktrace", StackTraceHelper.getStackTrace(e));

			// notify Handler
			if(resultHandler != null) {
				Message message = resultHandler.obtainMessage();
				message.setData(data);
				resultHandler.sendMessage(message);
			}

		}
	}
}
