/*
 * Supplies the recipe screen's ViewPager2 pages, with a boolean resource choosing a two-page or
 * three-page layout. Every method reads that resource on each call, so count, fragment types, ids
 * and containsItem stay in step after the layout changes. Two-page: sections (id 1), info (id 4);
 * three-page: sections (1), ingredients (2), detail (3).
 */
package app.cookbook.callbacks;

import app.recipe.ui.RecipeDetailFragment;
import app.recipe.ui.RecipeInfoFragment;
import app.recipe.ui.RecipeSectionsFragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import fr.lornerix.activity.RecipeView;
import fr.lornerix.fragments.RecipeIngredientFragment;

public final class RecipePagerAdapter2 extends FragmentStateAdapter
{
    public final RecipeView recipeView;

    @Override
    public final Fragment createFragment(int position)
    {
        boolean isTwoPane = recipeView.getResources().getBoolean(2131034123);
        Fragment baseFragment;
        if (position == 1)
        {
            if (isTwoPane)
            {
                baseFragment = new RecipeInfoFragment();
            }
            else
            {
                baseFragment = new RecipeIngredientFragment();
            }
        }
        else if (position == 2)
        {
            // Reached only in the three-page layout, since the two-page count is 2.
            baseFragment = new RecipeDetailFragment();
        }
        else
        {
            // Position 0, and any position not matched above, gets the sections page.
            baseFragment = new RecipeSectionsFragment();
        }
        return baseFragment;
    }

    @Override
    public final int getItemCount()
    {
        boolean isTwoPane = recipeView.getResources().getBoolean(2131034123);
        int count;
        if (isTwoPane)
        {
            count = 2;
        }
        else
        {
            count = 3;
        }
        return count;
    }

    @Override
    public final long getItemId(int position)
    {
        long recipe_itemID;
        // Each fragment type has its own id, so a page whose fragment differs between layouts also
        // changes id. Keep these values matched with createFragment() and containsItem().
        boolean isTwoPane = recipeView.getResources().getBoolean(2131034123);
        if (position == 1)
        {
            if (isTwoPane)
            {
                recipe_itemID = 4;
            }
            else
            {
                recipe_itemID = 2;
            }
        }
        else if (position == 2)
        {
            recipe_itemID = 3;
        }
        else {recipe_itemID = 1;}
        return recipe_itemID;
    }

    /**
     * The first argument is kept for resource lookups; the second is the activity that hosts the
     * pages.
     */
    public RecipePagerAdapter2(RecipeView recipeView1, RecipeView recipeView)
    {
        super(recipeView);
        this.recipeView = recipeView1;
    }


    @Override
    public final boolean containsItem(long itemId)
    {
        boolean containsItem;
        if (recipeView.getResources().getBoolean(2131034123))
        {
            // containsItem() must accept exactly the ids getItemId can return for the current layout.
            containsItem = (itemId == 1 || itemId == 4);
        }
        else
        {
            // FragmentStateAdapter treats ids rejected here as gone, so ids 2 and 3 drop out after
            // a switch to two pages.
            containsItem = (itemId == 1 || itemId == 2 || itemId == 3);
        }
        return containsItem;
    }

}
