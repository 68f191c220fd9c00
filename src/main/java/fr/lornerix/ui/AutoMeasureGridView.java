/*
 * Before laying out children, sizes each adapter item to a third of the measured width (capped at
 * 600dp) minus 16px, and reports the item count to GridViewItemLayout.
 */
package fr.lornerix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import fr.lornerix.GridItemAdapter;

public class AutoMeasureGridView extends GridView {

	public AutoMeasureGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoMeasureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

	public AutoMeasureGridView(Context context) {
		super(context);
    }

	@Override
    protected void layoutChildren() {
		// Assumes a GridItemAdapter is set: another adapter type throws ClassCastException, and no
		// adapter throws NullPointerException.
		GridItemAdapter adapter = (GridItemAdapter) this.getAdapter();
		int w = getMeasuredWidth();

		GridViewItemLayout.setItemCount(adapter.getCount());

		// Cap the usable width at 600dp
		int max = (int) Math.round(600.0f * getResources().getDisplayMetrics().density);
		if (w > max)
			w = max;

		// Example: 720px at density 2 is under the 1200px cap, so each item is 720/3 - 16 = 224px.
		int itemWidth = (w / 3) - 16;

		adapter.setItemWidth(itemWidth);
		super.layoutChildren();
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
    }

}
