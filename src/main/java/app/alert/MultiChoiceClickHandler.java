package app.alert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A checkbox click of a multi-choice alert dialog list. */
public final class MultiChoiceClickHandler implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final ListView listView;
    public final DialogController controller;

    public MultiChoiceClickHandler(AlertParams params, ListView listView, DialogController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = listView.isItemChecked(position);
        if (params.checkedItems != null) {
            params.checkedItems[position] = checked;
        }
        params.onCheckboxClickListener.onClick(controller.dialog, position, checked);
    }
}
