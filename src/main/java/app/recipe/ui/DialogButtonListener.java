/*
 * Handles both YesNoDialog buttons by the index it was built with. Index 0 calls onConfirmed on
 * dialog.j() as a ConfirmListener, then setResult(RESULT_OK) and finish(). Any other index only
 * calls finish(). The which argument is ignored, so buttonIndex alone decides.
 */
package app.recipe.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Click listener for the yes/no dialog buttons.
 */
public final class DialogButtonListener
        implements DialogInterface.OnClickListener {

    public final int buttonIndex;

    public final YesNoDialog dialog;


    public DialogButtonListener(final YesNoDialog argument,
                         final int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.dialog = argument;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        switch (buttonIndex) {
            // The cast throws ClassCastException if dialog.j() is not a ConfirmListener, and in
            // that case setResult and finish are not reached.
            case 0:
                ((ConfirmListener) this.dialog.j()).onConfirmed();

                this.dialog.j().setResult(Activity.RESULT_OK);
                this.dialog.j().finish();
                break;

            default:
                this.dialog.j().finish();
                break;
        }
    }
}
