/*
 * Turns clicks on a release note dialog's controls into pager moves: action 0 goes back one page,
 * action 1 goes forward one page, and any other value dismisses the dialog. Each move is relative
 * to the pager's current item, so repeated clicks step one page at a time.
 */
package app.recipe.ui;

import android.view.View;

public final class PagerNavigationListener implements View.OnClickListener {
    public final int action;
    public final ReleaseNoteDialog fragment;

    public PagerNavigationListener(ReleaseNoteDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1);
                break;
            case 1:
                fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
                break;
            default:
                fragment.dismiss();
                break;
        }
    }
}
