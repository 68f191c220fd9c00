package app.cookbook.callbacks;

import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import fr.lornerix.activity.FileImportExport2;

import tabs.Tab;
import tabs.TabSelectedListener;

/**
 * Mode 0 refreshes the import/export page on tab selection. Any other mode moves a ViewPager to
 * the chosen tab.
 */
public final class TabOrExportListener implements TabSelectedListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public TabOrExportListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public final void onTabSelected(Tab tab) {
        switch (this.mode) {
            case 0:
                int i = FileImportExport2.defaultValue;
                ((FileImportExport2) this.target).refreshCurrentPage();
                return;
            default:
                ((ViewPager) this.target).setCurrentItem(tab.position);
                return;
        }
    }
}
