package p;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/**
 * AppCompat's ViewUtils API 29 call under its shrunk name: the part of inoutInsets that view
 * consumes is left in inoutInsets, the rest goes to outLocalInsets.
 */
public final class l1_2 {
    private l1_2() {
    }

    public static void a(View view, Rect inoutInsets, Rect outLocalInsets) {
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build();
        WindowInsets result = view.computeSystemWindowInsets(insets, outLocalInsets);
        inoutInsets.set(result.getSystemWindowInsetLeft(), result.getSystemWindowInsetTop(),
                result.getSystemWindowInsetRight(), result.getSystemWindowInsetBottom());
    }
}
