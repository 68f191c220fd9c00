/*
 * Shows one image file full screen and lets the user scale it through an image matrix. onCreate
 * resolves the path from the IMAGE_PATH extra, loads it through a FileProvider URI and attaches
 * touch and gesture helpers, each given this activity. The matrices, touch mode, points and scale
 * are public fields of the activity. fitImageToView builds the initial fit-and-center transform,
 * and spacing measures the distance between two pointers.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.DoubleTapZoomListener;

import app.cookbook.callbacks.TouchHandler;

import app.task.TaskRunnable;

import app.cookbook.ui.ClickDispatcher;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.activity.EdgeToEdge;

import i.i_2;

import java.io.File;

import app.ralranor.importer.AppUtils;

public class ImageViewerActivity extends i_2 {

    private static final int NONE = 0;

    public ImageView imageView;

    public GestureDetector gestureDetector;

    /**
     * baseMatrix is the transform applied to the view; fitImageToView also copies that fitted
     * transform into savedMatrix.
     */
    public final Matrix baseMatrix  = new Matrix();
    public final Matrix savedMatrix = new Matrix();

    public int touchMode = NONE;

    public final PointF startPoint = new PointF();
    public final PointF midPoint   = new PointF();
    public float        scale = 1f;

    /**
     * Scales uniformly by the smaller of the width and height ratios so the whole image fits, then
     * centers it. Example: a 2000x1000 drawable in a 1000x1000 view gives min(0.5, 1.0) = 0.5, a
     * 1000x500 image, dx = 0 and dy = 250. It needs a laid-out view, because width and height are
     * 0 before layout.
     */
    public static void fitImageToView(ImageViewerActivity activity) {
        Matrix matrix = activity.baseMatrix;
        if (activity.imageView.getDrawable() == null) return;

        float drawableWidth  = activity.imageView.getDrawable().getIntrinsicWidth();
        float drawableHeight = activity.imageView.getDrawable().getIntrinsicHeight();
        float viewWidth      = activity.imageView.getWidth();
        float viewHeight     = activity.imageView.getHeight();

        float fitScale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);

        matrix.setScale(fitScale, fitScale);
        float dx = (viewWidth  - drawableWidth  * fitScale) / 2f;
        float dy = (viewHeight - drawableHeight * fitScale) / 2f;
        matrix.postTranslate(dx, dy);

        activity.imageView.setImageMatrix(matrix);
        activity.savedMatrix.set(matrix);
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers.
     * Example: points (0,0) and (3,4) give 5.
     */
    public static float spacing(ImageViewerActivity activity, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    @Override
    public final void onCreate(Bundle icicle) {
        EdgeToEdge.enable(this);
        app.util2.AppUtils.applyTheme(this);
        super.onCreate(icicle);
        getBaseContext();
        setContentView(2131492898);

        imageView = findViewById(2131296730);

        String imagePath = getIntent().getStringExtra("IMAGE_PATH");
        if (imagePath != null) {
            File imageFile = AppUtils.getImageFile(this, imagePath);

            // When the extra is missing or the file does not exist, no image or touch listener is
            // set, but the gesture detector and toolbar are still created.
            if (imageFile != null && imageFile.exists()) {
                Uri uri = FileProvider.getUriForFile(this, "fr.lornerix.fileprovider", imageFile);
                imageView.setImageURI(uri);

                // The MATRIX scale type makes the view use the matrix from setImageMatrix instead
                // of its own scaling. The posted task runs later on the UI thread, not during
                // onCreate.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.post(new TaskRunnable(17, this));
                imageView.setOnTouchListener(new TouchHandler(0, this));
            }
        }

        gestureDetector = new GestureDetector(this, new DoubleTapZoomListener(this));

        MaterialToolbar toolbar = findViewById(2131296939);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(12, this));
    }
}
