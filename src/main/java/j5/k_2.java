package j5;

import android.widget.AutoCompleteTextView;

/** Material's drop-down end icon of an exposed drop-down menu: the field whose list it toggles. */
public class k_2 {
    public AutoCompleteTextView h;

    /** Shows the drop-down list, or hides it when it is showing. */
    public void u() {
        if (h == null) {
            return;
        }
        if (h.isPopupShowing()) {
            h.dismissDropDown();
        } else {
            h.showDropDown();
        }
    }
}
