/*
 * An AppCompatEditText that scales its text size by the "font_size" preference percentage when it
 * is built. It reports drag-location updates as handled, so those updates never reach the base
 * class's drag handling.
 */
package fr.lornerix.ui;

import prefs.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		SharedPreferences pref = PreferenceUtils.getDefaultPreferences(getContext());
		String fontSize = pref.getString("font_size", "0");
		// The stored value must parse as a float, and negative values shrink the text: "-10" turns
		// 40px into 36px.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()* (1+Float.parseFloat(fontSize)/100f));
	}

	@Override
	public final boolean onDragEvent(DragEvent event) {
		if( event.getAction() == DragEvent.ACTION_DRAG_LOCATION )
			return true;
		return super.onDragEvent(event);
	}
}
