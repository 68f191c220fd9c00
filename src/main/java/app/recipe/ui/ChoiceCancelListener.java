/*
 * On cancel, passes the stored items, their checked states and which to dialog.j() as an
 * ItemSelectionListener, with null as the last argument. The arrays are stored by reference, so
 * the listener sees any changes made to them before the cancel.
 */
package app.recipe.ui;

import android.content.DialogInterface;

/**
 * Dialog cancel listener.
 */
public final class ChoiceCancelListener
        implements DialogInterface.OnCancelListener {

    public final MultiChoiceDialogFragment dialog;

    /**
     * Checked state of each item.
     */
    public final boolean[] checkedStates;

    /**
     * Items shown in the dialog.
     */
    public final CharSequence[] items;

    public final int which;

    public ChoiceCancelListener(
            final MultiChoiceDialogFragment dialog,
            final CharSequence[] tags,
            final boolean[] selectedTags,
            final int which) {

        this.dialog = dialog;
        this.items = tags;
        this.checkedStates = selectedTags;
        this.which = which;
    }

    /**
     * The cast throws ClassCastException when dialog.j() does not implement ItemSelectionListener.
     */
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        ((ItemSelectionListener) dialog.j()).onItemsChosen(
                items, checkedStates,
                which, null);
    }
}
