// Stand-in for the old Wear UI library's GridViewPager (android.support.wearable, not served): a frame holding the page.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Space kept between pages: above and below the page (rows), left and right of it (columns). */
    public void setPageMargins(int rowMargin, int columnMargin) {
        setPadding(columnMargin, rowMargin, columnMargin, rowMargin);
    }
}
