/*
 * Three-page adapter for the data screen, holding a category list, a tag list and the groups. It
 * records the pager's current primary fragment in a public field that menu handling reads. When
 * the primary page changes, it closes any open action mode on the tag or category page being left.
 */
package app.cookbook.callbacks;

import app.recipe.ui.CategoryListFragment;
import app.recipe.ui.GroupsFragment;
import app.recipe.ui.TagListFragment;

import android.content.Context;

import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fr.lornerix.activity.DataActivity;

public final class RecipePagerAdapter extends FragmentPagerAdapter {
    /**
     * The current primary fragment, even though the field is named activity. It stays null until
     * the first setPrimaryItem call.
     */
    public Fragment activity;
    public final DataActivity host;

    public RecipePagerAdapter(DataActivity dataActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = dataActivity;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        Context context = this.host;
        if (i == 0) {
            return context.getString(2131886198);
        }
        if (i == 1) {
            return context.getString(2131886944);
        }
        // Positions outside 0 to 2 have no title and return null.
        if (i != 2) {
            return null;
        }
        return context.getString(2131886633);
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewPager, int i, Object obj) {
        Fragment baseFragment = this.activity;
        // The pager calls this repeatedly for the same page, and the identity check limits cleanup
        // to real page changes.
        if (baseFragment != obj) {
            if (baseFragment instanceof TagListFragment) {
                TagListFragment tagListFragment = (TagListFragment) baseFragment;
                ActionMode actionMode = tagListFragment.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    // The field is cleared so the fragment no longer holds a finished action mode.
                    tagListFragment.actionMode = null;
                }
            } else if (baseFragment instanceof CategoryListFragment) {
                CategoryListFragment categoryListFragment = (CategoryListFragment) baseFragment;
                ActionMode actionMode = categoryListFragment.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    categoryListFragment.actionMode = null;
                }
            }
            this.activity = (Fragment) obj;
        }
        super.setPrimaryItem(viewPager, i, obj);
    }

    @Override
    public final Fragment getItem(int i) {
        // Position 0, and any position other than 1 or 2, yields the category list. The base class
        // calls this only when no fragment exists yet for a position.
        if (i == 1) {
            return new TagListFragment();
        }
        if (i == 2) {
            return new GroupsFragment();
        }
        return new CategoryListFragment();
    }
}
