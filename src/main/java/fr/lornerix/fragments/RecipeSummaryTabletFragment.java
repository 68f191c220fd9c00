/*
 * Returns the tablet summary layout resource from getLayoutId, overriding the sections fragment
 * base.
 */
package fr.lornerix.fragments;

import app.recipe.ui.RecipeSectionsFragment;

import fr.lornerix.R;

public class RecipeSummaryTabletFragment extends RecipeSectionsFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.summary_main_tablet;
    }
}
