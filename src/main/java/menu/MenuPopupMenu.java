package menu;

import android.view.View;

import popup.ListPopup;

/** A menu shown in a single list popup, and the view it hangs from. */
public class MenuPopupMenu {
    public final ListPopup popup;
    public View shownAnchorView;

    public MenuPopupMenu(ListPopup popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.popupWindow.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
