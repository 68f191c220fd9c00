package app.popup;

import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * A popup shown at an anchor view (held weakly), with the scroll listener that keeps it there.
 */
public final class PopupController {
    public final WeakReference<View> anchorRef;
    public final AnchorScrollListener scrollListener = new AnchorScrollListener(this);
    public PopupWindow popupWindow;

    public PopupController(View anchor) {
        anchorRef = new WeakReference<>(anchor);
    }

    void update() {
        View anchor = anchorRef.get();
        if (anchor != null && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update(anchor, popupWindow.getWidth(), popupWindow.getHeight());
        }
    }
}
