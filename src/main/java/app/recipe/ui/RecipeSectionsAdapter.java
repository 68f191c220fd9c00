package app.recipe.ui;

import android.os.Bundle;

import app.cookbook.ui.RecipeData;

/**
 * The page count is never below 1, so the pager always has a page for the placeholder when there
 * is no recipe or no images.
 */
public final class RecipeSectionsAdapter extends m1.b_2 {
    public final RecipeSectionsFragment recipeFragment;

    public RecipeSectionsAdapter(RecipeSectionsFragment recipeFragment, y0.N_2 fragmentManager, androidx.lifecycle.o_2 lifecycle) {
        super(fragmentManager, lifecycle);

        this.recipeFragment = recipeFragment;
    }

    @Override
    public final y0.x_2 d(int position) {
        // Each page shows one image of the recipe
        y0.x_2 fragment = new RecipeSectionsFragment.SectionPageFragment();

        Bundle args = new Bundle();
        // The page reads "position" to choose its image.
        args.putInt("position", position);

        fragment.Z(args);

        return fragment;
    }

    @Override
    public final int getItemCount() {
        RecipeData recipe = recipeFragment.getRecipeModel();
        if (recipe == null) {
            return 1;
        } else if (recipe.images == null || recipe.images.size() == 0) {
            return 1;
        } else if (recipe.mainImage != null && !recipe.mainImage.equals("")) {
            // For example, a main image plus 3 images gives 4 pages, and position 0 is the main
            // image.
            return recipe.images.size() + 1;
        } else {
            return recipe.images.size();
        }
    }
}
