package i;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * AppCompat's delegate under its shrunk name, the parts its insets listener uses: the context
 * (k), the action-mode bar (v), two scratch rects (d0, e0), the sub-decor (B), the status-bar
 * guard view (D) and whether the action-mode bar overlays (I_3).
 */
public class x_2 {
    public final Context k;
    public View v;
    public Rect d0;
    public Rect e0;
    public ViewGroup B;
    public View D;
    public boolean I_3;

    public x_2(Context context) {
        k = context;
    }
}
