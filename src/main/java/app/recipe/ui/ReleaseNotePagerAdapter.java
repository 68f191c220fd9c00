/*
 * Supplies pages to a ViewPager. getCount returns the count field that the caller sets, and
 * getItem(i) builds a new ReleaseNotePageFragment. Through Z it passes a bundle with "object" set
 * to i + 1, so pager index 0 shows rl_1.
 */
package app.recipe.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class ReleaseNotePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts at 0, so the pager has no pages until the caller sets it.
     */
    public int count;

    public ReleaseNotePagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(final int i) {
        final y0.x_2 fragment = new ReleaseNoteDialog.ReleaseNotePageFragment();
        final Bundle argBundle = new Bundle();
        argBundle.putInt("object",
                i + 1);
        fragment.Z(argBundle);
        return fragment;
    }

    @Override
    public final int getCount() {
        return count;
    }
}
