/*
 * Loads a bitmap on a background thread from an http(s) URL or a local path, then sets it on an
 * ImageView that is held weakly. getTask finds the task bound to a view through a
 * TaskBoundDrawable. onPostExecute sets the image only when that task is this one, so an older
 * task that finishes later cannot overwrite a newer image. A successful load is also passed to the
 * callback and, for a FriendRecipeView, may build a wearable notification.
 */
package app.views;

import app.cookbook.ui.RecipeCursorAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.ralranor.importer.AppUtils;

import fr.lornerix.activity.FriendRecipeView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import androidx.fragment.app.FragmentActivity;

public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap>
{
	private static final SimpleDateFormat HTTP_DATE_FORMAT = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
	/**
	 * Weak so a pending task does not keep a discarded view alive.
	 */
	public final WeakReference<ImageView> viewRef;
	public final BitmapLoadCallback callback;
	public final Context context;
	/**
	 * Target size in pixels for local decoding; the first constructor uses 80dp.
	 */
	public final float size;
	public String url;

	public ImageLoadTask (ImageView imageView, BitmapLoadCallback callback, FragmentActivity context)
	{
		viewRef = new WeakReference<>(imageView);
		size = AppUtils.dpToPx(context, 80.0F);
		this.callback = callback;
		this.context = context;
	}

	public ImageLoadTask (ImageView imageView, RecipeCursorAdapter
			callback, FragmentActivity context, float size)
	{
		viewRef = new WeakReference<>(imageView);
		this.size = size;
		this.callback = callback;
		this.context = context;
	}

	public static ImageLoadTask getTask (ImageView imageView)
	{
		// Retrieve the currently active download task (if there is one)
		if (imageView != null)
		{
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof TaskBoundDrawable)
				return ((TaskBoundDrawable) drawable).task.get();
		}
		return null;
	}

	@Override public final Bitmap doInBackground (String... params)
	{
		if (params == null)
		{
			url = null;
			return null;
		}
		else url = params[0];

		Bitmap result = null;
		if (url.startsWith("http://") || url.startsWith("https://"))
		{
			try
			{
				result = AppUtils.downloadBitmap(url);
			}
			catch (Throwable t)
			{
				AppUtils.logDownloadError(context, "Error downloading image", t);
			}
		}
		else try
		{
			result = AppUtils.loadLocalBitmap(params[0], size, context);
		}
		catch (Throwable t)
		{
			AppUtils.logError(context, "Error getting image", t);
		}
		// Runs on the worker thread before onPostExecute, and only for a non-null bitmap.
		if (result != null && callback != null) callback.onBitmapLoaded(result, params[0]);

		return result;
	}

	@Override public final void onPostExecute (Bitmap bitmap)
	{
		// A cancelled task never sets the image or builds a notification.
		if (isCancelled()) bitmap = null;
		ImageView imageView = viewRef.get();
		if (imageView != null && bitmap != null && this == getTask(imageView))
		{
			imageView.setImageBitmap(bitmap);
		}
		if (bitmap != null && context instanceof FriendRecipeView)
		{
			final FriendRecipeView activity = (FriendRecipeView) context;
			// The flag takes the builder's result, so a failed build leaves it false and lets a
			// later image try again; both flags get the same value.
			if (!activity.notifSentWithImg)
			{
				activity.notifSentWithImg = activity.notifSentWithoutImg = activity.
						buildWearableNotification(bitmap);
			}
		}
	}
}
