package app.compat;

import android.view.View;

import java.util.WeakHashMap;

/**
 * androidx ViewCompat's per-view property animators, weakly.
 */
public final class ViewCompat {
    public static final WeakHashMap<View, Object> viewPropertyAnimatorMap = new WeakHashMap<>();

    private ViewCompat() {
    }
}
