/*
 * Builds a non-cancelable confirmation dialog for the records whose ids arrive in the "_id"
 * argument. The ids are copied into a list and handed to databaseAccess.C0, which returns
 * RecipeData entries whose names make up the message. The delete button passes the raw id array on
 * to a ClickActionListener, and the No button uses a CancelActionListener.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.ralranor.importer.AppUtils;
import app.display.CancelActionListener;
import app.display.ClickActionListener;
import app.cookbook.ui.RecipeData;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fragment.AppDialogFragment;

public class ConfirmDeleteDialogFragment extends AppDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        String msg = "Current fragment:" + getClass().getSimpleName();
        AppUtils.log(getActivity(), msg);

        final long[] idArray;
        final List<Long> ids = new ArrayList<>();
        final p_2 databaseAccess;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        idArray = arguments.getLongArray("_id");
        // Without ids there is nothing to confirm, so no dialog is built and null is returned
        // before any database object exists.
        if (idArray == null || idArray.length <= 0) {
            return null;
        }

        databaseAccess = new p_2(getActivity());
        for (int i = 0; i < idArray.length; i++) {
            ids.add(idArray[i]);
        }
        final ArrayList<RecipeData> recipeDataList = databaseAccess.C0(ids);
        databaseAccess.q();

        // One record gives a single-line question, e.g. the name Soup yields the
        // delete_shopping_list text followed by " (Soup) ?". Any other count, zero included, lists
        // each name as a bullet line, e.g. "• Soup\n• Cake\n".
        if (recipeDataList.size() == 1) {
            builder.setMessage(getString(R.string.delete_shopping_list) +
                            " (" +
                            recipeDataList.get(0).name + ") ?");
        } else {
            StringBuilder recipeNames = new StringBuilder();
            for (RecipeData data : recipeDataList) {
                recipeNames.append("• ").append(data.name).append("\n");
            }

            builder.setMessage(getString(R.string.recipes_to_delete) + "\n" +
                            recipeNames.toString());
        }

        // Back presses and outside touches cannot close the dialog, so it ends only through one of
        // its two buttons.
        builder.setCancelable(false);


        final CancelActionListener cancelActionListener = new CancelActionListener(20);
        final ClickActionListener deleteActionListener = new ClickActionListener(8, this, idArray);

        builder.setPositiveButton(getString(R.string.action_delete), deleteActionListener);
        builder.setNegativeButton(getString(R.string.action_no), cancelActionListener);

        return builder.create();
    }

}
