/*
 * Builds a rename dialog from the dialog_name layout, titled with rename_description and prefilled
 * with the "name" argument. OK passes the edit field and the starting name to a
 * SettingsDialogClickListener, and cancel uses a CancelActionListener. The p_2 object created here
 * lives in fileCounter until onDestroy calls its q() method.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import fr.lornerix.R;
import fr.lornerix.ui.MyEditText;

import androidx.appcompat.app.AlertDialog;
import app.cookbook.ui.SettingsDialogClickListener;
import app.ralranor.importer.AppUtils;
import app.display.CancelActionListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.reflect.p_2;
import fragment.AppDialogFragment;

public class RenameDialogFragment extends AppDialogFragment {

    public p_2 fileCounter;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        String msg = "Current fragment:" + getClass().getSimpleName();
        AppUtils.log(getActivity(), msg);

        String name = arguments.getString("name");
        fileCounter = new p_2(getActivity());
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_name,  null);
        String text = getActivity().getResources().getString(R.string.rename_description);
        builder.setTitle(text);
        builder.setView(view);
        // Buttons are added to the built dialog. -1 is DialogInterface.BUTTON_POSITIVE and -2 is
        // BUTTON_NEGATIVE.
        AlertDialog alertDialog2 = builder.create();

        MyEditText buttonNameTextView = (MyEditText) view.findViewById(R.id.button_name);
        // Unlike NewNameDialogFragment, no hint is set, so an empty field shows nothing.
        buttonNameTextView.setText(name);
        text = getActivity().getResources().getString(R.string.action_ok);
        SettingsDialogClickListener listener = new SettingsDialogClickListener(this, buttonNameTextView, name, 3);
        alertDialog2.setButton(-1, text, listener);
        text = getActivity().getResources().getString(R.string.action_cancel);
        CancelActionListener cancelActionListener = new CancelActionListener(7);
        alertDialog2.setButton(-2, text, cancelActionListener);
        return alertDialog2;
    }


    @Override
    public final void onDestroy() {
        // fileCounter is null when onCreateDialog never ran, and the guard skips q() in that case.
        if (fileCounter != null) {
            fileCounter.q();
        }
        super.onDestroy();
    }

}
