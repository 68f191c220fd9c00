/*
 * Handles clicks on the save and cancel buttons of a MultiChoiceDialogFragment, then dismisses the
 * dialog. On each click it passes the labels, a selection array, the dialog type and an optional
 * custom text to the owner's j(), cast to ItemSelectionListener. The constructor used fixes mode:
 * mode 0 keeps the dialog's root view as payload and reports the owner's live selectedItems plus
 * any custom entry, while mode 1 keeps a boolean array and reports it as given.
 */
package app.recipe.ui;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import fr.lornerix.R;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final MultiChoiceDialogFragment owner;
    public final CharSequence[] labels;
    public final int dialog_type;
    public final AlertDialog alertDialog;
    /**
     * Holds a View in mode 0 and a boolean[] in mode 1; onClick casts it by mode, so it must match
     * the constructor that set mode.
     */
    public final Object payload;
    public final int mode;

    public DialogButtonClickListener(MultiChoiceDialogFragment owner, View payload, CharSequence[] labels, int dialog_type, AlertDialog alertDialog) {
        this.mode = 0;
        this.owner = owner;
        this.payload = payload;
        this.labels = labels;
        this.dialog_type = dialog_type;
        this.alertDialog = alertDialog;
    }

    public DialogButtonClickListener(MultiChoiceDialogFragment owner, CharSequence[] labels, boolean[] payload, int dialog_type, AlertDialog alertDialog) {
        this.mode = 1;
        this.owner = owner;
        this.labels = labels;
        this.payload = payload;
        this.dialog_type = dialog_type;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        ItemSelectionListener itemSelectionListener;
        int i = this.mode;
        int dialog_type = this.dialog_type;
        CharSequence[] charSequenceArr = this.labels;
        MultiChoiceDialogFragment listDialogFragment1 = this.owner;
        AlertDialog alertDialog1;
        AlertDialog alertDialog = this.alertDialog;
        switch (i) {
            case 0:
                View view1 = (View) this.payload;
                // The checkbox exists only when the custom-entry footer was added; if it is
                // missing, or unchecked, the custom text is reported as null.
                CheckBox viewById = (CheckBox) view1.findViewById(R.id.new_coouse_save_cbox);
                if (viewById != null) {
                    alertDialog1 = alertDialog;
                    if (viewById.isChecked()) {
                        String obj = ((EditText) view1.findViewById(R.id.editCollection_input)).getText().toString();
                        // An empty custom entry is reported as null, like an unchecked box; only
                        // non-empty text reaches the listener as the last argument.
                        if (obj == null || obj.equals("")) {
                            itemSelectionListener = (ItemSelectionListener) listDialogFragment1.j();
                            itemSelectionListener.onItemsChosen(charSequenceArr, listDialogFragment1.selectedItems, dialog_type, null);
                            alertDialog.dismiss();
                            return;
                        }
                        ((ItemSelectionListener) listDialogFragment1.j()).onItemsChosen(charSequenceArr, listDialogFragment1.selectedItems, dialog_type, obj);
                        alertDialog1.dismiss();
                        return;
                    }
                } else {
                    alertDialog1 = alertDialog;
                }
                itemSelectionListener = (ItemSelectionListener)
                        listDialogFragment1.j();
                itemSelectionListener.onItemsChosen(charSequenceArr, listDialogFragment1.selectedItems, dialog_type, null);
                alertDialog.dismiss();
                return;
            default:
                ((ItemSelectionListener) listDialogFragment1.j()).onItemsChosen(charSequenceArr, (boolean[]) this.payload, dialog_type, null);
                alertDialog.dismiss();
                return;
        }
    }
}
