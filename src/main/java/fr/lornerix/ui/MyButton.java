/*
 * A MaterialButton that scales its XML-given text size once, at construction, by the "font_size"
 * preference read as a percentage. For example, "20" turns 40px into 48px, and the default "0"
 * leaves the size unchanged.
 */
package fr.lornerix.ui;

import prefs.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.button.MaterialButton;

/** Button using custom font size **/
public class MyButton extends MaterialButton {
	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		SharedPreferences pref = PreferenceUtils.getDefaultPreferences(getContext());
		String fontSize = pref.getString("font_size", "0");
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()* (1+Float.parseFloat(fontSize!=null?fontSize:"0")/100f));
	}
}
