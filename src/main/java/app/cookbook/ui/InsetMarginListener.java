package app.cookbook.ui;

import M.c_2;
import U.r_2;
import U.y0_2;

import android.view.View;
import android.view.ViewGroup;

/** Places the view's top margin below the inset area, plus a fixed offset scaled by {@code scale}. */
public final class InsetMarginListener implements r_2 {
    public final int mode;
    public final float scale;

    public InsetMarginListener(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
    }

    @Override
    public final y0_2 n(View v, y0_2 insets) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            default: {
                c_2 barInsets = insets.a.f(519);
                // The view's layout params must be margin params or this cast throws.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // The offset is truncated after scaling, e.g. b of 63 and scale 2.75 give 63 + 96
                // = 159.
                mlp.topMargin = barInsets.b + (int) (35.0f * scale);
                v.setLayoutParams(mlp);

                return insets;
            }
        }
    }
}
