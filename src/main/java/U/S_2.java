package U;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * androidx core's ViewCompat under its shrunk name.
 */
public final class S_2 {
    /** Per-view tags ViewCompat keeps. */
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();

    private S_2() {
    }

    /** Lets view apply insets itself and returns what it leaves. */
    public static y0_2 i(View view, y0_2 insets) {
        return new y0_2(ViewCompat.onApplyWindowInsets(view, insets.insets));
    }
}
