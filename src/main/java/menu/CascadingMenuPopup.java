package menu;

import android.view.View;

import java.util.ArrayList;

/** A menu whose submenus open in further popups: the open levels and the view they hang from. */
public class CascadingMenuPopup {
    public final ArrayList<CascadingMenuItem> showingMenus = new ArrayList<>();
    public View shownAnchorView;

    public boolean isShowing() {
        return !showingMenus.isEmpty() && showingMenus.get(0).window.popupWindow.isShowing();
    }

    /** Closes every open level. */
    public void dismiss() {
        for (CascadingMenuItem item : showingMenus) {
            item.window.dismiss();
        }
        showingMenus.clear();
    }
}
