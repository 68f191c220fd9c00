/*
 * An AutoCompleteTextView that scales its starting text size by a percentage read from the default
 * shared preferences, once, at the end of each constructor.
 */
package fr.lornerix.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AutoCompleteTextView;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontSize();
    }

    private void applyFontSize() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        String mFontSize = settings.getString("font_size", "0");
        // A non-numeric stored value makes parseFloat throw, so construction fails.
        float textSize = Float.parseFloat(mFontSize);
        // getTextSize is in pixels, hence COMPLEX_UNIT_PX; with font_size "20", 40px becomes 40 ×
        // 1.2 = 48px, while the default "0" leaves the size unchanged.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * (1+textSize/100));
    }

    public MyAutoCompleteTextView(Context context) {
        super(context);
        applyFontSize();
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontSize();
    }
}
