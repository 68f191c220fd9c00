/*
 * Menu expand and collapse listener. Kind 0 shows the category filter bar while search is open. On
 * collapse it hides the bar again, unless the preference says to show it or exactly one category
 * is filtered, and then clears the query. Kind 0 returns true from both methods, which lets the
 * item expand and collapse.
 */
package app.cookbook.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;


import prefs.PreferenceUtils;

/**
 * Kind 0 drives the recipe list's search item. Other kinds pass the item to the delegate listener
 * and return its result.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final int kind;
    public final Object owner;
    /**
     * In kind 0 this holds the SearchView; in other kinds it holds the delegate listener.
     */
    public final Object listener;

    public SearchExpandListener(int kind, Object owner, Object listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        switch (kind) {
            case 0: {
                RecipeListFragment fragment = (RecipeListFragment) owner;
                final Context context = fragment.getActivity();
                // Without an activity the preference counts as true, which keeps the bar visible.
                boolean showCategoryFilter = (context == null) ? true : context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).getBoolean("recipelist_categoryfilter_show", true);
                if ((!showCategoryFilter) && (!((fragment.filterCategoryIds != null) && (fragment.filterCategoryIds.length == 1)))) {
                    fragment.categoryFilterView.setVisibility(View.GONE);
                }
                ((SearchView) listener).setQuery("", true);
                fragment.searchQuery = "";
                break;
            }
            default:
                return ((MenuItem.OnActionExpandListener) listener).onMenuItemActionCollapse(item);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        switch (kind) {
            case 0: {
                RecipeListFragment fragment = (RecipeListFragment) owner;
                fragment.categoryFilterView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                return ((MenuItem.OnActionExpandListener) listener).onMenuItemActionExpand(item);
        }
        return true;
    }
}
