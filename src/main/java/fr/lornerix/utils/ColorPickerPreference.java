/*
 * A preference that stores one int color and shows it as a stroked oval or as text color in its
 * row. readAttributes() takes the row layout, the column count and the color choices from the
 * theme when the preference is constructed. A click opens a ColorPickerDialog added under the tag
 * "color_" plus the key. onAttached() looks up that same tag so that a dialog still showing gets
 * the shared listener again. setColor() persists the value and calls notifyChanged(), which leads
 * to onBindViewHolder() repainting the preview.
 */
package fr.lornerix.utils;

import colorpicker.ColorPickerDialog;

import androidx.preference.PreferenceViewHolder;

import app.cookbook.ui.ThemeAttrs;

import app.ralranor.importer.AppUtils;
import app.ralranor.importer.ColorPickerCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import fr.lornerix.R;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.view.ContextThemeWrapper;

public class ColorPickerPreference extends Preference {
	/**
	 * Created once, so the same listener is attached both to new dialogs and to ones found again
	 * in onAttached().
	 */
	public final ColorPickerCallback colorListener = new ColorPickerCallback(0, this);
	
	/**
	 * Stays empty when the theme names no color array, in which case the dialog gets a length of
	 * 0.
	 */
	public int[]		colors = new int[0];
	public int			selectedColor = 0;
	
	public int layoutRes = 2131492909;
	/**
	 * Each of these defaults is kept when the theme does not supply the matching attribute.
	 */
	public int columns = 5;
	public View colorView = null;
	
	public ColorPickerPreference(Context context) {
		super(context,null);
		readAttributes(null, 0);
	}

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context,attrs);
		readAttributes(attrs, 0);
	}

	@SuppressLint("NewApi")
	public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr
				,
				0
				);
		readAttributes(attrs, defStyleAttr);
	}

	/**
	 * Unwraps at most one ContextThemeWrapper layer, checking the AppCompat class before the
	 * platform one, and returns null when no FragmentActivity is found.
	 */
	public final FragmentActivity getHostActivity() {
		Context a = getContext();
		if (a instanceof ContextThemeWrapper) {
			ContextWrapper twc = (ContextThemeWrapper)a;
			if (twc.getBaseContext() instanceof FragmentActivity)
				return (FragmentActivity)twc.getBaseContext();
		}
		else if (a instanceof android.view.ContextThemeWrapper) {
			android.view.ContextThemeWrapper wc = (android.view.ContextThemeWrapper)a;
			if (wc.getBaseContext() instanceof FragmentActivity)
				return (FragmentActivity)wc.getBaseContext();
			else if (a instanceof FragmentActivity)
				return (FragmentActivity)a;
		}
		else if (a instanceof FragmentActivity)
			return (FragmentActivity)a;
		return null;
	}

	/**
	 * Read attributes from theme
	 */
	public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // Indices 0, 1 and 2 below refer to positions in ThemeAttrs.attrIds, not to attribute ids.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, ThemeAttrs.attrIds, defStyleAttr, defStyleAttr);
        try {
        	layoutRes = typedArray.getResourceId(1, layoutRes);
			columns = typedArray.getInteger(2, columns);
            // Only a positive resource id loads an int array; otherwise colors keeps its previous
            // value.
            int colorChoiceResId = typedArray.getResourceId(0, 2130903051);
            if (colorChoiceResId > 0)
            	colors = typedArray.getResources().getIntArray(colorChoiceResId);
        }
        finally {
            typedArray.recycle();
        }

		// This must come after the attribute read, so that a layout given by the theme replaces
		// the default before the row is inflated.
		setLayoutResource(layoutRes);
	}
	
	/**
	 * The change listener is called before the value is stored and persisted.
	 */
	public final void setColor(int colorValue) {
    	callChangeListener(colorValue);
    	selectedColor = colorValue;
        persistInt(colorValue);
        notifyChanged();
    }

	@Override
	public final void onAttached() {
		super.onAttached();
		
		FragmentActivity ha = getHostActivity();
		try {
			// The tag must match the one used in onClick() for a shown dialog to be reconnected. Any
			// failure, including a null host activity, is reported rather than thrown.
			ColorPickerDialog colorPickerFragment = (ColorPickerDialog)ha.getSupportFragmentManager().findFragmentByTag("color_" + getKey());
	        // A null result just means no dialog was open under this key.
	        if (colorPickerFragment != null)
	        	colorPickerFragment.listener = colorListener;
		}
		catch (Exception e) {
            AppUtils.reportError(ha, "color picker error", e);
		}
	}

	/**
	 * Displays the color in the preference's color view.
	 */
	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		// The view type decides the display: an ImageView gets a shape, a TextView gets a text
		// color, and any other view is left untouched.
		colorView = holder.findViewById(R.id.pref_color_view);
		int color = selectedColor;
		if (colorView instanceof ImageView) {
			ImageView previewShapeView = (ImageView) colorView;
			Resources r = previewShapeView.getContext().getResources();
			
			GradientDrawable newDrawable;
			Drawable existingDrawable = previewShapeView.getDrawable();
			// An existing GradientDrawable is reused and recolored; otherwise a new oval is made.
			if (existingDrawable != null && existingDrawable instanceof GradientDrawable) {
				GradientDrawable sd = (GradientDrawable) existingDrawable;
				newDrawable = sd;
			}
			else {
				newDrawable = new GradientDrawable();
				newDrawable.setShape(GradientDrawable.OVAL);
			}

			// The stroke is 1dp converted to pixels for this display.
			int sWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					1,
					r.getDisplayMetrics());
			// Each channel is scaled to 3/4, giving a darker outline: red 200 becomes 150, and 255
			// becomes 191.
			int red = (Color.red(color) * 192) / 256;
			int green = (Color.green(color) * 192) / 256;
			int blue = (Color.blue(color) * 192) / 256;
			int sColor = Color.rgb(red, green, blue);
			
			newDrawable.setColor(color);
			newDrawable.setStroke(sWidth, sColor);
			previewShapeView.setImageDrawable(newDrawable);
		}
		else if (colorView instanceof TextView) {
			((TextView) colorView).setTextColor(color);
		}
	}

	@Override
	public final void onClick() {
		// The dialog gets the current color, the column count, and the number and values of the
		// choices.
		ColorPickerDialog cdf = new ColorPickerDialog();
		cdf.initialize(selectedColor, columns, colors.length, colors);
        FragmentActivity ha_r = getHostActivity();
		// Uses the tag that onAttached() looks up.
		ha_r.getSupportFragmentManager().beginTransaction().add(cdf, "color_" + getKey()).commit();
		cdf.listener = colorListener;
	}

	@Override
	public final Object onGetDefaultValue(TypedArray typedArray, int i) {
		return typedArray.getInt(i, 0);
	}
	
	@Override
	public final void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    	// Nothing is persisted yet, so getPersistedInt falls back to 0.
    	int v = 0;
   		// When not restoring, defaultValue is unboxed and must be a non-null Integer, as onGetDefaultValue()
   		// supplies.
   		v = restorePersistedValue?getPersistedInt(v):(Integer)defaultValue;
        // Both branches go through setColor(), so the initial value is also persisted and the row
        // is refreshed.
        setColor(v);
	}
}
