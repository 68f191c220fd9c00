/*
 * Supplies the image pages of a recipe to a ViewPager2. Each page is a SectionPageFragment that
 * receives only its position in the arguments bundle. The page count is derived from the recipe
 * that the owning RecipeSectionsFragment returns.
 */
package app.recipe.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.cookbook.ui.RecipeData;

public final class RecipeSectionsAdapter extends FragmentStateAdapter {
    public final RecipeSectionsFragment recipeFragment;

    public RecipeSectionsAdapter(RecipeSectionsFragment recipeFragment, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

        this.recipeFragment = recipeFragment;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Each page shows one image of the recipe
        y0.x_2 fragment = new RecipeSectionsFragment.SectionPageFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);

        fragment.Z(args);

        return fragment;
    }

    @Override
    public final int getItemCount() {
        // A main imagePath adds one page in front of the images list. With 3 images and a main
        // image the count is 4; with 3 images and no main image it is 3. A missing recipe or an
        // empty or null list still yields 1 page.
        RecipeData recipe = recipeFragment.getRecipeModel();
        if (recipe == null) {
            return 1;
        } else if (recipe.images == null || recipe.images.size() == 0) {
            return 1;
        } else if (recipe.imagePath != null && !recipe.imagePath.equals("")) {
            return recipe.images.size() + 1;
        } else {
            return recipe.images.size();
        }
    }
}
