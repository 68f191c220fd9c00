package popup;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list shown in a popup window below an anchor (AppCompat's list popup as the merged listeners
 * of app.cookbook.ui see it): the window, its list, the anchor and whether it is modal.
 */
public class ListPopup {
    public final PopupWindow popupWindow;
    public final ListView listView;
    public View anchorView;
    public boolean modal;

    public ListPopup(PopupWindow popupWindow, ListView listView) {
        this.popupWindow = popupWindow;
        this.listView = listView;
    }

    /** Shows the window below the anchor, or moves it there when it is already showing. */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.update(anchorView, popupWindow.getWidth(), popupWindow.getHeight());
        } else {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
