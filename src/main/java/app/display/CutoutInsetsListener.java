/*
 * Records the display cutout once, on the first insets pass while no cutout string is stored, then
 * switches the window to Android's never-into-cutout mode 2 and lets the view apply the insets in
 * its usual way.
 */
package app.display;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.Hd;

import java.util.List;
import java.util.Locale;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Only the activity is kept, to reach its window on each insets pass.
     */
    public final Activity activity;

    public CutoutInsetsListener(CutoutActivityApi28 cutoutActivityApi28, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Hd hd = adsruntime.AdsRuntime.instance.settingsSource;
        // Stores the cutout bounds once, as "left,top,right,bottom" entries joined by "|"
        if (hd.d().getDisplayCutout() == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> boundingRects = displayCutout.getBoundingRects();
                AdSettingsManager settings = hd.d();
                StringBuilder sb = new StringBuilder();
                for (Rect rect : boundingRects) {
                    Locale locale = Locale.US;
                    String str = rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
                    // The separator is added only after the first entry, so two rects give
                    // "0,0,100,80|900,0,1000,80".
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append("|");
                    }
                    sb.append(str);
                }
                settings.setDisplayCutout(sb.toString());
            } else {
                // Storing an empty string instead of leaving null marks the check as done, so
                // later passes skip it.
                hd.d().setDisplayCutout("");
            }
        }

        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Attributes are rewritten only when the mode is not already 2.
        if (2 != attributes.layoutInDisplayCutoutMode) {
            PlatformCompat.setLayoutInDisplayCutoutMode(attributes, 2);
            window.setAttributes(attributes);
        }
        // Hands the insets to the view's own handler so default inset handling still runs.
        return view.onApplyWindowInsets(windowInsets);
    }
}
