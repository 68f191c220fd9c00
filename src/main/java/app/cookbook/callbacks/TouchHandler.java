/*
 * Touch listener whose mode picks one of three owners. It drives pan and pinch zoom for the image
 * viewer, a press-and-hold timer for a list popup, and forwarding to an ad container's touch
 * tracker. Only the image viewer branch consumes events. The other branches return false so the
 * view still receives the touch.
 */
package app.cookbook.callbacks;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.android.gms.internal.ads.e5_2;

import fr.lornerix.activity.ImageViewerActivity;

import widget.ListPopup;
import widget.PopupResizeTask;

import ads.AdContainer;

public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    public final Object owner;

    public TouchHandler(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.owner;
                // The double-tap detector sees every event before pan or zoom handling.
                imageViewerActivity.gestureDetector.onTouchEvent(motionEvent);
                ImageView imageView = (ImageView) view;
                // Masking drops the pointer index bits, leaving MotionEvent's codes: 0 down, 1 up,
                // 2 move, 5 second finger down, 6 finger up.
                int action = motionEvent.getAction() & 255;
                if (action != 0) {
                    if (action == 1) {
                        imageViewerActivity.touchMode = 0;
                    } else if (action == 2) {
                        int touchMode = imageViewerActivity.touchMode;
                        if (touchMode == 1) {
                            // Each move starts again from the matrix saved at touch-down, so
                            // offsets never accumulate. A finger moving from (100, 100) to (130,
                            // 90) translates by (30, -10) overall.
                            imageViewerActivity.baseMatrix.set(imageViewerActivity.savedMatrix);
                            imageViewerActivity.baseMatrix.postTranslate(motionEvent.getX() - imageViewerActivity.startPoint.x, motionEvent.getY() - imageViewerActivity.startPoint.y);
                        } else if (touchMode == 2) {
                            float spacing = ImageViewerActivity.spacing(imageViewerActivity, motionEvent);
                            // Below 10 px of finger spacing the ratio would swing wildly, so
                            // scaling is skipped.
                            if (spacing > 10.0f) {
                                imageViewerActivity.baseMatrix.set(imageViewerActivity.savedMatrix);
                                // The factor is the current spacing over the spacing when the
                                // second finger landed. For example, 300 / 200 scales by 1.5
                                // around the fingers' starting midpoint.
                                float factor = spacing / imageViewerActivity.scale;
                                Matrix matrix = imageViewerActivity.baseMatrix;
                                PointF pointF = imageViewerActivity.midPoint;
                                matrix.postScale(factor, factor, pointF.x, pointF.y);
                            }
                        }
                    } else if (action != 5) {
                        if (action == 6) {
                            imageViewerActivity.touchMode = 0;
                        }
                    } else {
                        // The scale field holds the starting spacing, not a zoom factor. Zoom mode
                        // starts only when the fingers are more than 10 px apart.
                        imageViewerActivity.scale = ImageViewerActivity.spacing(imageViewerActivity, motionEvent);
                        float startSpacing = imageViewerActivity.scale;
                        if (startSpacing > 10.0f) {
                            imageViewerActivity.savedMatrix.set(imageViewerActivity.baseMatrix);
                            PointF midPoint = imageViewerActivity.midPoint;
                            midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                            imageViewerActivity.touchMode = 2;
                        }
                    }
                } else {
                    // Touch-down saves the matrix and the start point that drag moves measure
                    // from, and sets mode 1 (drag).
                    imageViewerActivity.savedMatrix.set(imageViewerActivity.baseMatrix);
                    imageViewerActivity.startPoint.set(motionEvent.getX(), motionEvent.getY());
                    imageViewerActivity.touchMode = 1;
                }
                // The matrix is applied after every event, including ones that did not change it.
                imageView.setImageMatrix(imageViewerActivity.baseMatrix);
                return true;
            }
            case 1: {
                ListPopup listPopup = (ListPopup) this.owner;
                PopupResizeTask resizeTask = listPopup.resizeTask;
                Handler handler = listPopup.handler;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                if (action == 0) {
                    PopupWindow popupWindow = listPopup.popup;
                    // Coordinates are relative to the touched view. A press inside the popup's
                    // bounds schedules the resize task after 250 ms.
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < listPopup.popup.getWidth() && y >= 0 && y < listPopup.popup.getHeight()) {
                        handler.postDelayed(resizeTask, 250L);
                    }
                }
                if (action == 1) {
                    // Lifting the finger cancels the pending task, so it runs only if the press
                    // lasts at least 250 ms.
                    handler.removeCallbacks(resizeTask);
                }
                return false;
            }
            default: {
                e5_2 touchTracker = ((AdContainer) this.owner).touchTracker;
                // Events are forwarded only once the container has a tracker.
                if (touchTracker != null) {
                    touchTracker.b.h(motionEvent);
                }
                return false;
            }
        }
    }
}
