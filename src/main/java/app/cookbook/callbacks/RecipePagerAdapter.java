package app.cookbook.callbacks;

import app.recipe.ui.CategoryListFragment;
import app.recipe.ui.GroupsFragment;
import app.recipe.ui.TagListFragment;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import actionmode.ActionModeHandle;

import fr.lornerix.activity.DataActivity;

import fragment.BaseFragment;
import fragment.FragmentManager;
import fragment.PagerFragmentAdapter;

/**
 * Three fixed pages: categories, tags and groups. The field named activity holds the current
 * primary page fragment, and menu clicks are forwarded to it.
 */
public final class RecipePagerAdapter extends PagerFragmentAdapter {
    public BaseFragment activity;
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
        if (i != 2) {
            // Positions outside 0 to 2 have no title.
            return null;
        }
        return context.getString(2131886633);
    }

    @Override
    public final void setPrimaryItem(ViewPager viewPager, int i, Object obj) {
        BaseFragment baseFragment = this.activity;
        // When the primary page changes, the old page's action mode is finished and cleared, so
        // its selection toolbar does not carry over to the new page.
        if (baseFragment != obj) {
            if (baseFragment instanceof TagListFragment) {
                TagListFragment tagListFragment = (TagListFragment) baseFragment;
                ActionModeHandle actionMode = tagListFragment.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    tagListFragment.actionMode = null;
                }
            } else if (baseFragment instanceof CategoryListFragment) {
                CategoryListFragment categoryListFragment = (CategoryListFragment) baseFragment;
                ActionModeHandle actionMode = categoryListFragment.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    categoryListFragment.actionMode = null;
                }
            }
            this.activity = (BaseFragment) obj;
        }
        super.setPrimaryItem(viewPager, i, obj);
    }

    @Override
    public final BaseFragment getItem(int i) {
        if (i == 1) {
            return new TagListFragment();
        }
        if (i == 2) {
            return new GroupsFragment();
        }
        // Position 0 and any position other than 1 or 2 get the category list.
        return new CategoryListFragment();
    }
}
