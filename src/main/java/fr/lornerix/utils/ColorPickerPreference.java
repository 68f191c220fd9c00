package fr.lornerix.utils;

import colorpicker.ColorPickerDialog;

import preference.PreferenceHolder;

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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import fr.lornerix.R;

import fragment.FragmentTransactionBuilder;
import fragment.HostActivity;

import wrapper.ThemedContextWrapper;

public class ColorPickerPreference extends Preference {
	/**
	 * Created once, so the same listener is attached both to new dialogs and to ones found again
	 * in l().
	 */
	public final ColorPickerCallback colorListener = new ColorPickerCallback(0, this);
	
	public int[]		colors = new int[0];
	public int			selectedColor = 0;
	
	/**
	 * Default layout, replaced by the theme attribute at index 1 when present.
	 */
	public int layoutRes = 2131492909;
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

	public final HostActivity getHostActivity() {
		// Looks through at most one wrapper layer and returns null when no HostActivity is found
		// there.
		if (a instanceof ThemedContextWrapper) {
			ContextWrapper twc = (ThemedContextWrapper)a;
			if (twc.getBaseContext() instanceof HostActivity)
				return (HostActivity)twc.getBaseContext();
		}
		else if (a instanceof ContextThemeWrapper) {
			ContextThemeWrapper wc = (ContextThemeWrapper)a;
			if (wc.getBaseContext() instanceof HostActivity)
				return (HostActivity)wc.getBaseContext();
			else if (a instanceof HostActivity)
				return (HostActivity)a;
		}
		else if (a instanceof HostActivity)
			return (HostActivity)a;
		return null;
	}

	/**
	 * Read attributes from theme
	 */
	public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // Indices 0 to 2 are positions in ThemeAttrs.attrIds, so reordering that array changes
        // what is read.
        TypedArray typedArray = a.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.attrIds, defStyleAttr, defStyleAttr);
        try {
        	layoutRes = typedArray.getResourceId(1, layoutRes);
			columns = typedArray.getInteger(2, columns);
            int colorChoiceResId = typedArray.getResourceId(0, 2130903051);
            // A resource id of 0 keeps the empty colors array.
            if (colorChoiceResId > 0)
            	colors = typedArray.getResources().getIntArray(colorChoiceResId);
        }
        finally {
            // Recycled in finally so the array is released even if reading throws.
            typedArray.recycle();
        }

		// Assigned after reading, so it gets the themed layout when one is set.
		F = layoutRes;
	}
	
	public final void setColor(int colorValue) {
    	b(colorValue);
    	selectedColor = colorValue;
        w(colorValue);
        j();
    }

	@Override
	public final void l() {
		super.l();
		
		HostActivity ha = getHostActivity();
		try {
			// The tag must match the one used in o() for a shown dialog to be reconnected. Any
			// failure, including a null host activity, is reported rather than thrown.
			ColorPickerDialog colorPickerFragment = (ColorPickerDialog)ha.getFragmentRegistry().findByTag("color_" + l);
	        if (colorPickerFragment != null)
	        	colorPickerFragment.colorSelectedListener = colorListener;
		}
		catch (Exception e) {
            AppUtils.reportError(ha, "color picker error", e);
		}
	}

	/**
	 * Displays the color in the preference's color view.
	 */
	@Override
	public final void n(PreferenceHolder holder) {
		super.n(holder);
		colorView = holder.findView(R.id.pref_color_view);
		int color = selectedColor;
		if (colorView instanceof ImageView) {
			ImageView previewShapeView = (ImageView) colorView;
			Resources r = previewShapeView.getContext().getResources();
			
			GradientDrawable newDrawable;
			Drawable existingDrawable = previewShapeView.getDrawable();
			// An existing GradientDrawable from the layout is reused with its shape. Otherwise an
			// oval is created.
			if (existingDrawable != null && existingDrawable instanceof GradientDrawable) {
				GradientDrawable sd = (GradientDrawable) existingDrawable;
				newDrawable = sd;
			}
			else {
				newDrawable = new GradientDrawable();
				newDrawable.setShape(GradientDrawable.OVAL);
			}

			// A stroke of 1 dp in whole pixels, e.g. 3 px at density 3.0.
			int sWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					1,
					r.getDisplayMetrics());
			// Each stroke channel is darkened to three quarters, e.g. red 200 becomes 150.
			// Color.rgb makes the stroke opaque whatever the fill's alpha.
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
	public final void o() {
		ColorPickerDialog cdf = new ColorPickerDialog();
		// The count is colors.length, so an empty array yields no choices.
		cdf.initialize(selectedColor, columns, colors.length, colors);
        HostActivity ha_r = getHostActivity();
		FragmentTransactionBuilder trans = new FragmentTransactionBuilder(ha_r.getFragmentRegistry());
		// Uses the tag that l() looks up.
		trans.addOperation(0, cdf, "color_" + l, 1);
		trans.commit();
		cdf.colorSelectedListener = colorListener;
	}

	@Override
	public final Object q(TypedArray typedArray, int i) {
		return typedArray.getInt(i, 0);
	}
	
	@Override
	public final void u(Object defaultValue, boolean restorePersistedValue) {
    	int v = 0;
   		// When not restoring, defaultValue is unboxed and must be a non-null Integer, as q()
   		// supplies.
   		v = restorePersistedValue?f(v):(Integer)defaultValue;
        setColor(v);
	}
}
