package U;

import androidx.core.view.WindowInsetsCompat;

/**
 * androidx core's WindowInsetsCompat under its shrunk name: a bottom, b left, c right, d top
 * system-window inset; f replaces them.
 */
public final class y0_2 {
    public final WindowInsetsCompat insets;

    public y0_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public int a() {
        return insets.getSystemWindowInsetBottom();
    }

    public int b() {
        return insets.getSystemWindowInsetLeft();
    }

    public int c() {
        return insets.getSystemWindowInsetRight();
    }

    public int d() {
        return insets.getSystemWindowInsetTop();
    }

    public y0_2 f(int left, int top, int right, int bottom) {
        return new y0_2(insets.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
