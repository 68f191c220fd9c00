/*
 * Applies window insets to a view in one of two ways chosen by kind: margin against a left inset
 * for the host fragment's layout, or bottom padding with a fixed extra space.
 */
package app.recipe.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import fr.lornerix.activity.RecipeView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final RecipeInfoFragment host;

    /**
     * 0 selects the margin case; any other value uses the padding case.
     */
    public final int kind;

    public InsetsListener(RecipeInfoFragment recipeInfoFragment, int kind) {
        this.kind = kind;
        this.host = recipeInfoFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            // Only when the host's RecipeView reports a pager, the orientation is value 2 and the
            // type-128 inset has a left part; the view's layout params must then be
            // MarginLayoutParams or the cast throws.
            case 0: {
                RecipeInfoFragment fragment = host;
                if (((RecipeView)fragment.j()).isPagerPresent()) {
                    if (fragment.p().getConfiguration().orientation == 2) {
                        Insets sys = insets.getInsets(128);
                        if (sys.left > 0) {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                            mlp.leftMargin = sys.left;
                            view.setLayoutParams(lp);
                        }
                    }
                }
                // Consumes the insets in every kind-0 case, so child views receive none.
                return WindowInsetsCompat.CONSUMED;
            }
            case 1:
            default:
                Insets sys = insets.getInsets(519);
                float density = TypedValue.applyDimension(1, 1.0f, host.p().getDisplayMetrics());
                // Left, top and right padding are reset to 0. E.g. a bottom inset of 48 px with a
                // factor of 2.0 gives 48 + 40 = 88 px.
                view.setPadding(0, 0, 0, sys.bottom + (int) (density * 20f));
                return insets;

        }
    }
}
