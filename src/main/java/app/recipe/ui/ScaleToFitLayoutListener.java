package app.recipe.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.ralranor.importer.AppUtils;

/**
 * Once the view has been measured, scales the drawable's bitmap to fit inside the ImageView, then
 * removes this listener.
 */
public final class ScaleToFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReleaseNoteDialog.ReleaseNotePageFragment owner;
    public final Resources resources;
    public final ImageView imageView;
    public final Drawable drawable;

    public ScaleToFitLayoutListener(ReleaseNoteDialog.ReleaseNotePageFragment owner, ImageView imageView, Drawable drawable, Resources resources) {
        this.owner = owner;
        this.imageView = imageView;
        this.drawable = drawable;
        this.resources = resources;
    }

    @Override
    public final void onGlobalLayout() {
        // get view dimensions
        ImageView view = imageView;
        int viewH = view.getMeasuredHeight();
        int viewW = view.getMeasuredWidth();
        // get bitmap dimensions
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The drawable must be a BitmapDrawable, or the cast above throws.
        int bitmapH = bitmap.getHeight();
        int bitmapW = bitmap.getWidth();
        // make sure none of the dimensions are zero (this prevents two
        // potential divide-by-zero errors in the scale computation).
        if ((bitmapW != 0) && (bitmapH != 0)) {
            // determine out how much to scale the bitmap width and height
            float xScale = (float) viewW / (float) bitmapW;
            // For example, a 600x400 view and a 1200x600 bitmap give xScale 0.5 and yScale 0.667.
            // The smaller, 0.5, yields 600x300, which fits both ways.
            float yScale = (float) viewH / (float) bitmapH;
            // Of the two possible scaling factors (horizontal or vertical), we want to use
            // the smaller of the two so that that bitmap is scaled to fit BOTH the view
            // width and height (if we use the larger scaling factor, then the bitmap will
            // just fill ONE of the view's dimensions, while spilling outside the other).
            float scale = (xScale <= yScale) ? xScale : yScale;
            // create and apply the matrix mapping
            Matrix mtx = new Matrix();
            mtx.postScale(scale, scale);
            // scale the bitmap
            String msg = "ReleaseNoteDialogFragment scaleDrawable width:" +
                    bitmapW +
                    " height:" +
                    bitmapH;
            AppUtils.logBreadcrumb(owner.j(), msg);
            Bitmap scaledBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, mtx, true);
            if (scaledBitmap != bitmap) bitmap.recycle();
            scaledBitmap.getWidth();
            scaledBitmap.getHeight();
            // set scaled bitmap back into image view
            view.setImageDrawable(new BitmapDrawable(resources, scaledBitmap));
            // Removal sits inside the size check, so a zero-sized bitmap leaves the listener
            // registered and it runs again on every layout pass.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
