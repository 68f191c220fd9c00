package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import widget.FontCallback;

/**
 * Font resource loading (androidx ResourcesCompat).
 */
public final class FontLoader {
    /** A TypedValue per thread for resource lookups. */
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();

    private FontLoader() {
    }

    /**
     * The font of resId in the given style; callback, when given, hears of the load. The two
     * flags (on the handler thread, fail if not found) are ResourcesCompat's defaults here.
     */
    public static Typeface loadFont(Context context, int resId, TypedValue value, int style, FontCallback callback,
            boolean onHandler, boolean failIfNotFound) {
        return ResourcesCompat.getFont(context, resId, value, style, callback);
    }
}
