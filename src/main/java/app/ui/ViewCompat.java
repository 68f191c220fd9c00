package app.ui;

import android.view.View;

import java.util.WeakHashMap;

/**
 * androidx ViewCompat's per-view state: the tags it keeps for views, weakly.
 */
public final class ViewCompat {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewCompat() {
    }
}
