package app.recipe.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import fr.lornerix.activity.RecipeView;

import U.r_2;
import U.y0_2;

/**
 * One listener for two inset behaviours, chosen by kind.
 */
public final class InsetsListener implements r_2 {
    public final RecipeInfoFragment host;

    public final int kind;

    public InsetsListener(RecipeInfoFragment recipeInfoFragment, int kind) {
        this.kind = kind;
        this.host = recipeInfoFragment;
    }

    @Override
    public final y0_2 n(View view, y0_2 insets) {
        switch (kind) {
            case 0: {
                RecipeInfoFragment fragment = host;
                if (((RecipeView)fragment.j()).isPagerPresent()) {
                    // 2 is Configuration.ORIENTATION_LANDSCAPE; the margin changes only in
                    // landscape and only while the pager is present.
                    if (fragment.p().getConfiguration().orientation == 2) {
                        M.c_2 sys = insets.a.f(128);
                        // A zero inset leaves the existing left margin untouched.
                        if (sys.a > 0) {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                            mlp.leftMargin = sys.a;
                            view.setLayoutParams(lp);
                        }
                    }
                }
                return y0_2.b;
            }
            // Any kind other than 0 adds 20 dp to the bottom inset. With inset 48 px at density
            // 2.0: 48 + 40 = 88 px. Returns the insets it received.
            case 1:
            default:
                M.c_2 sys = insets.a.f(519);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this gives pixels per dp.
                float density = TypedValue.applyDimension(1, 1.0f, host.p().getDisplayMetrics());
                view.setPadding(0, 0, 0, sys.d + (int) (density * 20f));
                return insets;

        }
    }
}
