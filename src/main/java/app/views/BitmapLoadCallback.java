/*
 * Receives a loaded bitmap with its source string; ImageLoadTask calls it on its background
 * thread.
 */
package app.views;

import android.graphics.Bitmap;

public interface BitmapLoadCallback
{
	void onBitmapLoaded (Bitmap bitmap, String url);
}
