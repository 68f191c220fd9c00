/*
 * Bitmap drawable that records the ImageLoadTask filling its view; ImageLoadTask.getTask reads it
 * back from the ImageView.
 */
package app.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class TaskBoundDrawable extends BitmapDrawable
{
	/**
	 * Weak so a drawable left on screen does not keep a finished task alive.
	 */
	public final WeakReference<ImageLoadTask> task;

	public TaskBoundDrawable (Resources res, Bitmap bitmap, ImageLoadTask task)
	{
		super(res, bitmap);
		this.task = new WeakReference<>(task);
	}
}
