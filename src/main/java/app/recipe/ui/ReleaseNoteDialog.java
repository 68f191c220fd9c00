/*
 * Shows release notes as pages. G() counts the entries under the rl asset folder, gives that count
 * to a ReleaseNotePagerAdapter, and wires the ViewPager, both arrows and the close button. It
 * titles the dialog with the major.minor part of the version name. Each page is a
 * ReleaseNotePageFragment that opens rl/rl_<n>.jpg, or rl/rl_<n>.png if that fails. It hands the
 * image to a ScaleToFitLayoutListener that runs on the next global layout. The adapter passes n as
 * pager index plus one, so the first page shows rl_1. On dismiss, j() is also notified when it
 * implements OnDismissListener.
 */
package app.recipe.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

import java.io.IOException;

public class ReleaseNoteDialog extends y0.p_2 {

    public ViewPager pager;


    @Override
    public final View G(final LayoutInflater layoutInflater,
                        final ViewGroup viewGroup,
                        final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(j(),
                "Current fragment: ReleaseNoteDialogFragment");

        final View root = j().getLayoutInflater().inflate(
                R.layout.dialog_release_note, null);

        //
        // Show notes of latest release
        //
        int nbPages = 1;
        // The page count is the number of entries under the "rl" asset folder, at least one, so
        // three files give three pages. If the folder can't be listed, the count stays at one.
        try {
            String[] imageList = j().getAssets().list("rl");
            nbPages = Math.max(1, imageList.length);
        } catch (final IOException e) {
            // Keep a single page.
        }

        final ReleaseNotePagerAdapter pagerAdapter = new ReleaseNotePagerAdapter(
                k());
        // The count is set before setAdapter, so the pager sees the final page count when it first
        // binds.
        pagerAdapter.count = nbPages;

        pager = root.findViewById(R.id.image_pager);
        pager.setAdapter(pagerAdapter);

        // Load version.
        final String[] versions = AppUtils.getVersionName(j()).split("\\.");
        String version = versions[0];
        if (versions.length > 1) {
            version = versions[0] + "." + versions[1];
        }
        requireDialog().setTitle(t(R.string.title_release_note,
                version));

        //
        // Navigation arrows.
        //

        // Left arrow is visible only when slide is not first one
        final ImageButton leftArrow = root.findViewById(R.id.left_arrow);
        leftArrow.setColorFilter(
                AppUtils.getIconColor(j()));
        leftArrow.setOnClickListener(new PagerNavigationListener(this,
                0));
        // Hidden at start because the pager opens on index 0; ArrowVisibilityListener takes over
        // on later page changes.
        leftArrow.setVisibility(View.INVISIBLE);

        final ImageButton rightArrow = root.findViewById(R.id.right_arrow);
        rightArrow.setColorFilter(
                AppUtils.getIconColor(j()));
        rightArrow.setOnClickListener(new PagerNavigationListener(this,
                1));

        //
        // Arrows visibility depends of page selected.
        //
        final ArrowVisibilityListener arrowVisibilityListener = new ArrowVisibilityListener(
                leftArrow, pagerAdapter, rightArrow);
        pager.setOnPageChangeListener(arrowVisibilityListener);

        //
        // Close dialog.
        //
        final Button cancelButton = root.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new PagerNavigationListener(this,
                2));

        return root;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // The parent handling runs first; the instanceof check means a j() that is not a listener
        // is skipped, so no cast can fail.
        super.onDismiss(dialog);
        if (j() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) j()).onDismiss(dialog);
        }
    }

    /**
     * Page fragment built by ReleaseNotePagerAdapter; its arguments must carry the 1-based page
     * number under "object".
     */
    public static class ReleaseNotePageFragment extends y0.x_2 {


        @Override
        public final View G(final LayoutInflater inflater,
                            final ViewGroup viewGroup,
                            final Bundle savedInstanceState) {
            final View rootView = inflater.inflate(
                    R.layout.fragment_release_note, viewGroup, false);

            final int position = g_2.getInt(
                    "object");

            // For example, page number 2 gives rl_2, opened as rl/rl_2.jpg and then rl/rl_2.png.
            final String fileName = "rl"
                    + '_' + Integer.toString(position);

            // Load image in ImageView.
            try {
                // A missing jpg asset and a zero-size bitmap both raise IOException, and either
                // one sends control to the png attempt.
                showImageWhenLaidOut(rootView.findViewById(R.id.image_view),
                        Drawable.createFromStream(j().
                                getAssets().open("rl" + '/'
                                + fileName + ".jpg"), null),
                        p());
            } catch (final IOException e) {
                // If the png also fails, the page stays in place and shows msg_fail_to_load_image
                // instead of an image.
                try {
                    showImageWhenLaidOut(rootView.findViewById(R.id.image_view),
                            Drawable.createFromStream(j().
                                    getAssets().open("rl" + '/'
                                    + fileName + ".png"), null),
                            p());
                } catch (final IOException ioe) {
                    // fail to read image !
                    final TextView textView = rootView.findViewById(R.id.fail_to_read_image_message);
                    textView.setText(s(R.string.msg_fail_to_load_image));
                }
            }

            return rootView;
        }

        /**
         * Sets the image once the view is laid out.
         */
        public void showImageWhenLaidOut(final ImageView imageView, final Drawable drawable,
                                         final Resources resources) throws IOException {

            // Check image size.
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            final int imageHeight = bitmap.getHeight();
            final int imageWidth = bitmap.getWidth();
            // A zero-size bitmap is reported as an IOException, so callers treat it like a missing
            // file and run their fallback.
            if (imageWidth == 0 || imageHeight == 0) {
                throw new IOException("Can't load bitmap");
            }

            // Wait for the view dimensions to be known.
            final ViewTreeObserver observer = imageView.getViewTreeObserver();
            // The view's size is 0 before layout, so the sizing step waits for a global layout
            // pass to know real dimensions.
            observer
                    .addOnGlobalLayoutListener(new ScaleToFitLayoutListener(this, imageView,
                            drawable, resources));
        }
    }
}
