// Stand-in for the old Wear UI library's FragmentGridPagerAdapter (android.support.wearable, not served): pages as rows x columns of fragments.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;

public abstract class FragmentGridPagerAdapter {

    protected final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public abstract Fragment getFragment(int row, int column);

    /** The page's background; null keeps the pager's own. */
    public Drawable getBackgroundForPage(int row, int column) {
        return null;
    }
}
