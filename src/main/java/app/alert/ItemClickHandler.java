package app.alert;

import android.view.View;
import android.widget.AdapterView;

/** An item click of an alert dialog list; a plain list closes the dialog, a single-choice one stays. */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final DialogController controller;

    public ItemClickHandler(AlertParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.onClickListener.onClick(controller.dialog, position);
        if (!params.isSingleChoice) {
            controller.dialog.dismiss();
        }
    }
}
