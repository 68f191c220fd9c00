package compat;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * AppCompat's resource lookups under the name the tint-aware attribute reader uses.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
