/*
 * Tab selection listener with two behaviours chosen at construction. Mode 0 reloads the file
 * import and export activity's current page, and any other mode moves a ViewPager to the selected
 * tab's position. Unselecting or reselecting a tab does nothing.
 */
package app.cookbook.callbacks;

import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.lornerix.activity.FileImportExport2;

public final class TabOrExportListener implements TabLayout.OnTabSelectedListener {
    public final int mode;
    /**
     * Must be a FileImportExport2 in mode 0 and a ViewPager otherwise. The cast happens only when
     * a tab is selected, so a mismatch fails only at that point.
     */
    public final KeyEvent.Callback target;

    public TabOrExportListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.mode) {
            case 0:
                int i = FileImportExport2.defaultValue;
                ((FileImportExport2) this.target).refreshCurrentPage();
                return;
            default:
                ((ViewPager) this.target).setCurrentItem(tab.getPosition());
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Only a selection acts; leaving a tab changes nothing.
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // The shown page is already the reselected one.
    }
}
