package popup;

import android.graphics.Rect;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

/** The drop-down list of a spinner: the spinner it belongs to and the adapter it shows. */
public class SpinnerPopup extends ListPopup {
    public final Spinner spinner;
    public final ListAdapter adapter;
    public final Rect visibleRect = new Rect();

    public SpinnerPopup(Spinner spinner, ListAdapter adapter, PopupWindow popupWindow, ListView listView) {
        super(popupWindow, listView);
        this.spinner = spinner;
        this.adapter = adapter;
        this.anchorView = spinner;
    }

    /** Shows the list laid out with the spinner's text direction and alignment. */
    public void show(int textDirection, int textAlignment) {
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        show();
    }

    /** Makes the popup as wide as the spinner currently is. */
    public void computeContentWidth() {
        popupWindow.setWidth(spinner.getWidth());
    }
}
