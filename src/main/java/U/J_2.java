package U;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * androidx core's ViewCompat API 23 calls under their shrunk name.
 */
public final class J_2 {
    private J_2() {
    }

    /** The insets at the root of view's window, or null when it is not attached. */
    public static y0_2 a(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new y0_2(insets);
    }
}
