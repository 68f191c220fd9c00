package listeners;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import fr.lornerix.ui.NestedScrollableHost;

/**
 * Runs before the host is drawn. Mode 1: finds the ViewPager2 the NestedScrollableHost sits in
 * (its nearest ViewPager2 ancestor) and keeps it in host.viewPager; the host stays a plain
 * FrameLayout while there is none.
 */
public final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    public final NestedScrollableHost host;
    public final int mode;

    public PreDrawCallback(NestedScrollableHost host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public boolean onPreDraw() {
        if (mode == 1 && host.viewPager == null) {
            // The host's own parent is skipped: it is the RecyclerView of the inner pager page.
            ViewParent parent = host.getParent();
            while (parent instanceof View && !(parent instanceof ViewPager2)) {
                parent = parent.getParent();
            }
            if (parent instanceof ViewPager2) {
                host.viewPager = (ViewPager2) parent;
            }
        }
        return true;
    }
}
