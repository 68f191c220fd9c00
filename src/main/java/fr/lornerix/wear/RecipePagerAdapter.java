/*
 * Builds a one-row grid of two Wear cards for a recipe: ingredients in the first column,
 * directions in the second. The constructor fills the PageSpec table once. The grid pager reads
 * its size from that table and calls getFragment for each cell, which turns the cell's spec into a
 * CardFragment with its gravity and expansion settings. Every page shares the same optional
 * background bitmap.
 */
package fr.lornerix.wear;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.view.Gravity;

import fr.lornerix.R;

/**
 * A pager adapter for the different recipe cards for notifications on wear.
 */
public class RecipePagerAdapter extends FragmentGridPagerAdapter {

    private final Context context;

    /**
     * Display settings for one card. By default a card sits at the bottom of the screen and can
     * expand downward with factor 10.
     */
    private static class PageSpec {

        String title;
        String body;
        int iconResId;

        int gravity = Gravity.BOTTOM;
        boolean expandable = true;
        float weight = 10;
        int expansionDirection = CardFragment.EXPAND_DOWN;

        public PageSpec(String title, String body) {
            this(title, body, 0);
        }

        public PageSpec(String title, String body, int iconResId) {
            this.title = title;
            this.body = body;
            this.iconResId = iconResId;
        }

        /**
         * Like the two-argument constructor, this passes icon id 0 and keeps the default gravity
         * and expansion direction.
         */
        public PageSpec(String title, String body, boolean expandable, float weight) {
            this(title, body, 0);
            this.expandable = expandable;
            this.weight = weight;
        }
    }

    private PageSpec[][] pages;
    private Bitmap background;

    public RecipePagerAdapter(Context ctx, FragmentManager fm, String recipeTitle, String recipeIngredients, String recipeDirections, Bitmap bitmap) {
        super(fm);
        this.context = ctx;
        this.background = bitmap;

        // The directions card gets expansion factor 100, ten times the ingredients card's default
        // of 10.
        pages = new PageSpec[1][2];
        pages[0][0] = new PageSpec(ctx.getString(R.string.ingredients),
                recipeIngredients);
        pages[0][1] = new PageSpec(ctx.getString(R.string.recette),
                recipeDirections, true, 100);

    }

    @Override
    public int getRowCount() {
        return pages.length;
    }

    @Override
    public int getColumnCount(int row) {
        // The column count is read per row from the inner array, so rows could differ in length.
        return pages[row].length;
    }

    @Override
    public Fragment getFragment(int row, int col) {
        PageSpec spec = pages[row][col];
        CardFragment fragment = CardFragment.create(spec.title, spec.body,
                spec.iconResId);

        fragment.setCardGravity(spec.gravity);
        fragment.setExpansionEnabled(spec.expandable);

        fragment.setExpansionDirection(spec.expansionDirection);
        fragment.setExpansionFactor(spec.weight);

        return fragment;
    }

    @Override
    public Drawable getBackgroundForPage(int row, int column) {
        // Each call wraps the shared bitmap in a new BitmapDrawable. Without a bitmap, every page
        // returns null.
        if (background != null) {
            return new BitmapDrawable(context.getResources(), background);
        } else {
            return null;
        }
    }
}
