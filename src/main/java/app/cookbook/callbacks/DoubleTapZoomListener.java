/*
 * Gesture callback that asks the image viewer to fit its image to the view on a double tap, and
 * reports the event as handled.
 */
package app.cookbook.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.lornerix.activity.ImageViewerActivity;

public final class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageViewerActivity activity;

    public DoubleTapZoomListener(ImageViewerActivity imageViewerActivity) {
        this.activity = imageViewerActivity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        ImageViewerActivity.fitImageToView(this.activity);
        return true;
    }
}
