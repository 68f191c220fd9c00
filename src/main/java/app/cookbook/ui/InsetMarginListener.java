/*
 * Sets a view's top margin to the top edge of the inset area requested from the insets plus 35
 * pixels times scale, then returns the insets unchanged so dispatch continues.
 */
package app.cookbook.ui;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.ViewGroup;

/** Places the view's top margin below the inset area, plus a fixed offset scaled by {@code scale}. */
public final class InsetMarginListener implements OnApplyWindowInsetsListener {
    public final int mode;
    public final float scale;

    public InsetMarginListener(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Every mode value reaches the same branch, so mode never changes the result.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            default: {
                Insets barInsets = insets.getInsets(519);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // The offset is truncated, not rounded: a top inset of 63 with scale 1.5 gives 63
                // + 52 = 115.
                mlp.topMargin = barInsets.top + (int) (35.0f * scale);
                v.setLayoutParams(mlp);

                return insets;
            }
        }
    }
}
