package app.recipe.ui;

import fragment.BaseFragment;

/**
 * A picker entry bound to the fragment that shows it (cancelling it closes the picker activity).
 */
public final class CategoryItem {
    public final BaseFragment fragment;

    public CategoryItem(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
