/*
 * Static helpers for window and WebView setup. Two of them assign fixed cutout mode values to
 * layout params, one builds a TracingConfig.Builder, and one reads a cutout's bottom safe inset;
 * all four return nothing.
 */
package app.image;

import android.view.DisplayCutout;
import android.view.WindowManager;
import android.webkit.TracingConfig;

public abstract class WindowLayoutUtils {
    public static void setCutoutModeAlways(WindowManager.LayoutParams layoutParams) {
        // Assigns the value 3, while setCutoutModeDefault assigns 1.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void newTracingConfigBuilder() {
        new TracingConfig.Builder();
    }

    public static void setCutoutModeDefault(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void getBottomInset(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }
}
