/*
 * A TextView that scales its text size by the "font_size" preference percentage in both
 * constructors. It can be built in code from an activity or inflated from XML.
 */
package fr.lornerix.ui;

import prefs.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class MyTextView extends TextView {
	public MyTextView(FragmentActivity hostActivity) {
		super(hostActivity);
		applyFontSize();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFontSize();
	}

	/**
	 * This multiplies whatever size is current, so each extra call compounds the scaling: with
	 * "20", 40px becomes 48px and then 57.6px.
	 */
	public final void applyFontSize() {
		SharedPreferences pref = PreferenceUtils.getDefaultPreferences(getContext());
		String fontSize = pref.getString("font_size", "0");
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()* (1+Float.parseFloat(fontSize!=null?fontSize:"0")/100f));
	}
}
