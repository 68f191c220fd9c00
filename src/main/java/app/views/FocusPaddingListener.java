/*
 * Switches a text field between a focused layout and an unfocused layout. The focused layout has
 * 22dp top and 8dp bottom padding, a visible extra view and a visible toolbar. On focus loss the
 * toolbar always hides. The padding returns to 15dp and the extra view hides only when the field
 * is empty, so entered text keeps the raised layout.
 */
package app.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class FocusPaddingListener implements View.OnFocusChangeListener
{
	public final int paddingStart, paddingEnd;
	public final TextView textView;
	/**
	 * Pixels per dp; each dp padding is multiplied by it and truncated, so 22dp at 2.5 gives 55
	 * px.
	 */
	public final float dp;
	public final View extraView;
	public final Activity activity;
	public final Toolbar toolbar;

	public FocusPaddingListener (TextView textView, int paddingStart, float dp, int paddingEnd, View extraView,
			Activity activity, Toolbar toolbar)
	{
		this.textView = textView;
		this.paddingStart = paddingStart;
		this.dp = dp;
		this.paddingEnd = paddingEnd;
		this.extraView = extraView;
		this.activity = activity;
		this.toolbar = toolbar;
	}

	@Override public void onFocusChange (View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			textView.setPaddingRelative(paddingStart, (int) (22 * dp), paddingEnd, (int) (8 * dp));
			extraView.setVisibility(View.VISIBLE);
			// Only an activity implementing FocusedViewReceiver is told which view gained focus.
			if (activity instanceof FocusedViewReceiver) ((FocusedViewReceiver) activity).setFocusedView(v);
			if (toolbar != null) toolbar.setVisibility(View.VISIBLE);
		}
		else
		{
			String text = textView.getText().toString();
			if (text == null || text.length() == 0)
			{
				textView.setPaddingRelative(paddingStart, (int) (15 * dp), paddingEnd, (int) (15 * dp));
				extraView.setVisibility(View.GONE);
			}
			if (toolbar != null) toolbar.setVisibility(View.GONE);
		}
	}
}
