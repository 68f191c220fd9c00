/*
 * Builds a Material dialog whose message is the delete_recipe_question string followed by " ?".
 * The positive button, labelled with button_save, passes the click to a DialogActionListener built
 * with code 8 and this fragment. The negative button passes it to a CancelActionListener with code
 * 5.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import fr.lornerix.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import fragment.AppDialogFragment;
import app.display.CancelActionListener;
import app.display.DialogActionListener;
import app.ralranor.importer.AppUtils;

public class ConfirmDialogFragment extends AppDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the builder class for convenient dialog construction
        String str = "DialogFragment current fragment:" + getClass().getSimpleName();

        AppUtils.logDebug(getActivity(), str);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());

        String message = getString(R.string.delete_recipe_question) + " ?";
        dialogBuilder.setMessage(message);
        // With cancelable off, the back key and taps outside the dialog do not close it, so it
        // ends through one of the two buttons.
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton(getString(R.string.button_save), new DialogActionListener(8, this));
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new CancelActionListener(5));
        return dialogBuilder.create();
    }
}
