package menu;

import popup.ListPopup;

/** One open level of a cascading (sub)menu: the popup window showing it. */
public class CascadingMenuItem {
    public final ListPopup window;

    public CascadingMenuItem(ListPopup window) {
        this.window = window;
    }
}
