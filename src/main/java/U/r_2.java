package U;

import android.view.View;

/**
 * androidx core's OnApplyWindowInsetsListener under its shrunk name.
 */
public interface r_2 {
    y0_2 n(View view, y0_2 insets);
}
