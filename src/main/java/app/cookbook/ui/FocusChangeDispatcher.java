/*
 * Focus listener with two behaviours picked by kind. Kind 0 opens the recipe list's category
 * drop-down when the field gains focus. Any other kind forwards the change to the SearchView's own
 * focus listener.
 */
package app.cookbook.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: {
                RecipeListFragment fragment = (RecipeListFragment) target;
                if (hasFocus) {
                    Activity activity = fragment.getActivity();
                    // Skips the drop-down when the activity is missing or finishing or the view is
                    // detached, since a popup then has no window to attach to.
                    if ((activity != null) && (!(activity.isFinishing())) && (fragment.categoryAutoComplete.isAttachedToWindow())) {
                        fragment.categoryAutoComplete.showDropDown();
                    }
                }
                break;
            }
            default: {
                SearchView searchView = (SearchView) target;
                View.OnFocusChangeListener l = searchView.getOnFocusChangeListener();
                if (l != null) {
                    l.onFocusChange(searchView, hasFocus);
                }
                break;
            }
        }
    }
}
