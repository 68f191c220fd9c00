/*
 * A LinearLayout for grid items that is inflated from XML through its two-argument constructor and
 * leaves measuring entirely to LinearLayout.
 */
package fr.lornerix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GridViewItemLayout extends LinearLayout {
	public GridViewItemLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec,
								   int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setPosition(int position) {
	}
}
