package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.alert.DialogParams;
import app.display.CancelActionListener;
import app.display.DialogActionListener;
import fragment.AppDialogFragment;
import app.ralranor.importer.AppUtils;
import app.ui.dialog.AlertDialogBuilder;
import fr.lornerix.R;

public class ConfirmDialogFragment2 extends AppDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Asks the user to confirm deleting a recipe. The title is the localized text followed by
        // " ?".
        AppUtils.logDebug(getContext(), "Current fragment:".concat(getClass().getSimpleName()));
        AlertDialogBuilder dialogBuilderImpl = new AlertDialogBuilder(getContext());
        String string = getString(R.string.confirm_delete_recipe) + " ?";
        DialogParams alertParams = (DialogParams) dialogBuilderImpl.params;
        alertParams.title = string;
        // Built as not cancelable, so the dialog offers only its buttons.
        alertParams.cancelable = false;
        // The "yes" action sits on the negative button.
        dialogBuilderImpl.setNegativeButton(getString(R.string.yes), new DialogActionListener(9, this));
        dialogBuilderImpl.setNeutralButton(getString(R.string.cancel), new CancelActionListener(6));
        return dialogBuilderImpl.create();
    }
}
