/*
 * Reuses the recipe detail fragment unchanged, except for the layout resource it returns for
 * inflation.
 */
package fr.lornerix.fragments;

import app.recipe.ui.RecipeDetailFragment;

public class RecipeDetailsTabletFragment extends RecipeDetailFragment {
    public RecipeDetailsTabletFragment() {}

    @Override
    public final int getLayoutResId() {
        return 2131493098;
    }
}
