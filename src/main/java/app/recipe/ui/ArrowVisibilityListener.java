/*
 * Keeps a pair of previous and next arrow buttons in step with the page a ViewPager lands on. Only
 * onPageSelected does any work: it hides the previous arrow on the first page and the next arrow
 * on the last page. It reads the page total from the adapter's count field, so that field must
 * match the pager's real page count.
 */
package app.recipe.ui;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

public final class ArrowVisibilityListener implements ViewPager.OnPageChangeListener {
    public final ImageButton previousButton;
    public final ReleaseNotePagerAdapter gallery;
    public final ImageButton nextButton;

    public ArrowVisibilityListener(ImageButton previousButton, ReleaseNotePagerAdapter gallery, ImageButton nextButton) {
        this.previousButton = previousButton;
        this.gallery = gallery;
        this.nextButton = nextButton;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // For a three-page gallery, position 0 hides only the previous arrow and position 2 hides
        // only the next arrow. A one-page gallery hides both arrows, because position 0 is also
        // count - 1.
        if (position == 0) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }

        // Hide the next button on the last page
        if (position == this.gallery.count - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
