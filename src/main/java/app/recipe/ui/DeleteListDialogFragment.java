/*
 * Shows a non-cancelable list dialog whose entries are the "name" values of every row returned by
 * databaseAccess.M. The records whose ids come in the "_id" argument are loaded through
 * databaseAccess.C0. Both the name array and those records go to a SettingsDialogClickListener,
 * which receives the tapped position, and a Cancel button uses a CancelActionListener.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.SettingsDialogClickListener;
import app.ralranor.importer.AppUtils;
import app.display.CancelActionListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fragment.AppDialogFragment;

public class DeleteListDialogFragment extends AppDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        String msg = "Current fragment:" + getClass().getSimpleName();
        AppUtils.log(getActivity(), msg);

        final long[] idArray;
        final List<Long> ids = new ArrayList<>();
        final p_2 databaseAccess;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        idArray = arguments.getLongArray("_id");
        // An absent or empty id array stops the build and returns null before any database object
        // is created.
        if (idArray == null || idArray.length <= 0) {
            return null;
        }

        databaseAccess = new p_2(getActivity());
        for (int i = 0; i < idArray.length; i++) {
            ids.add(idArray[i]);
        }
        final ArrayList<RecipeData> recipeDataList = databaseAccess.C0(ids);

        Cursor cursor = databaseAccess.M();
        List<String> entryGroupNames = new ArrayList<>();

        // The first row is read after moveToFirst and the loop reads each following row, so three
        // rows give three names in cursor order. A null or empty cursor leaves the list empty, and
        // the dialog then offers only its Cancel button. getColumnIndexOrThrow throws if the
        // cursor has no "name" column.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int group_name = cursor.getColumnIndexOrThrow("name");
            entryGroupNames.add(cursor.getString(group_name));

            while (cursor.moveToNext()) {
                entryGroupNames.add(cursor.getString(group_name));
            }
        }

        // The cursor is closed whether or not it had rows, and this happens before
        // databaseAccess.q() runs.
        if (cursor != null) {
            cursor.close();
        }

        databaseAccess.q();

        String[] arr = entryGroupNames.toArray(new String[0]);

        // The same array is given to setItems and to the listener, so a tapped position indexes
        // the same name in both.
        SettingsDialogClickListener listener = new SettingsDialogClickListener(this, arr, recipeDataList, 7);
        builder.setItems(arr, listener);
        builder.setCancelable(false);

        String cancelText = getString(R.string.action_cancel);
        CancelActionListener cancelActionListener = new CancelActionListener(19);
        builder.setNegativeButton(cancelText, cancelActionListener);

        return builder.create();
    }


}
