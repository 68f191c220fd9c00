/*
 * Builds a text-entry dialog from single_edittext_dialog with a hinted MyEditText. The positive
 * button hands that field and this dialog to a ClickActionListener, and the negative button uses a
 * CancelActionListener. dbHelper is created in i0 and released through q() in H() before H is set.
 * The null check covers H() running when i0 never ran.
 */
package app.recipe.ui;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.display.CancelActionListener;
import app.display.ClickActionListener;
import app.ralranor.importer.AppUtils;

import fr.lornerix.R;
import fr.lornerix.ui.MyEditText;

public class TextInputDialog extends y0.p_2 {

    public com.google.common.reflect.p_2 dbHelper;

    @Override
    public final void H() {
        if (dbHelper != null) {
            dbHelper.q();
        }
        H = true;
    }

    @Override
    public final Dialog i0(final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(j(),
                "DialogFragment current fragment:" + getClass().getSimpleName());
        dbHelper = new com.google.common.reflect.p_2(j());

        final View dialogLayout = j().getLayoutInflater().inflate(
                R.layout.single_edittext_dialog,
                null);

        final Q4.b_2 builder = new Q4.b_2(
                j());

        final i.d_2 alertParams = (i.d_2) builder.c;
        alertParams.d = j().getResources().getString(
                R.string.dialog_new_text_item);
        alertParams.s = dialogLayout;

        // The buttons are attached to the built dialog rather than to the builder, so this build
        // must come before the setButton calls.
        final AlertDialog dialog = builder.k();

        final MyEditText input = dialogLayout.findViewById(R.id.inputText);
        input.setHint(s(R.string.hint_enter_text_here));

        // The listener receives the field itself rather than its text, so the text is read at
        // click time and reflects what the user typed.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                j().getResources()
                        .getString(R.string.button_save),
                new ClickActionListener(2,
                        this, input));

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                j().getResources()
                        .getString(R.string.cancel),
                new CancelActionListener(3));

        return dialog;
    }
}
