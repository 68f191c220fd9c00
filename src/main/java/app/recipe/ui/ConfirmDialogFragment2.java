/*
 * Builds a Material alert that asks the user to confirm deleting a recipe. Its title is the
 * resource text followed by " ?". A "yes" button sits in the negative slot and is handled by
 * DialogActionListener(9, this). A cancel button sits in the neutral slot and is handled by
 * CancelActionListener(6).
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.display.CancelActionListener;
import app.display.DialogActionListener;
import fragment.AppDialogFragment;
import app.ralranor.importer.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import fr.lornerix.R;

public class ConfirmDialogFragment2 extends AppDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppUtils.logDebug(getContext(), "Current fragment:".concat(getClass().getSimpleName()));
        MaterialAlertDialogBuilder dialogBuilderImpl = new MaterialAlertDialogBuilder(getContext());
        String string = getString(R.string.confirm_delete_recipe) + " ?";
        dialogBuilderImpl.setTitle(string);
        // Because the dialog is not cancelable, the back key and outside touches do not dismiss
        // it, so it closes only through one of its buttons.
        dialogBuilderImpl.setCancelable(false);
        dialogBuilderImpl.setNegativeButton(getString(R.string.yes), new DialogActionListener(9, this));
        dialogBuilderImpl.setNeutralButton(getString(R.string.cancel), new CancelActionListener(6));
        return dialogBuilderImpl.create();
    }
}
