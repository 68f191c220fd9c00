package font;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Material's collapsing-text typeface holder in its plainest form: applyTypeface keeps a newly
 * loaded typeface and says whether it changed; update shows it on the text view.
 */
public final class FontHelper {
    private final TextView textView;
    private Typeface typeface;

    public FontHelper(TextView textView) {
        this.textView = textView;
    }

    public boolean applyTypeface(Typeface newTypeface) {
        if (newTypeface == null || newTypeface.equals(typeface)) {
            return false;
        }
        typeface = newTypeface;
        return true;
    }

    /** Shows the typeface; force lays the view out again even when nothing changed. */
    public void update(boolean force) {
        if (typeface != null && (force || textView.getTypeface() != typeface)) {
            textView.setTypeface(typeface);
        }
        textView.requestLayout();
    }
}
