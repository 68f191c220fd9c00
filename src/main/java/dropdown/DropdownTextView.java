package dropdown;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import popup.ListPopup;

/** A text field with a drop-down list of choices (Material's exposed drop-down menu field). */
public class DropdownTextView extends AutoCompleteTextView {
    public ListPopup popup;

    public DropdownTextView(Context context) {
        super(context);
    }

    /** The text the field shows for a chosen item. */
    public static CharSequence convertSelectionToString(DropdownTextView view, Object selectedItem) {
        return view.convertSelectionToString(selectedItem);
    }
}
