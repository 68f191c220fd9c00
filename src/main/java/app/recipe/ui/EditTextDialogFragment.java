/*
 * Builds a dialog that asks for a source URL in a MyEditText and keeps a
 * com.google.common.reflect.p_2 helper for the dialog's lifetime. i0 logs a breadcrumb, creates
 * the helper and puts the inflated dialog_url_entry view into the builder's parameters. It then
 * wires OK to a ClickActionListener that holds this fragment and the field, and Cancel to a
 * CancelActionListener. H calls q on the helper only if i0 has set it.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.display.CancelActionListener;
import app.display.ClickActionListener;
import app.ralranor.importer.AppUtils;

import fr.lornerix.R;
import fr.lornerix.ui.MyEditText;

/**
 * To show a dialog for editing text in a TextField
 */

public class EditTextDialogFragment extends y0.p_2 {
    public com.google.common.reflect.p_2 taskHelper;

    /**
     * Releases the helper when the fragment is destroyed.
     */
    @Override
    public final void H() {
        if (taskHelper != null) {
            taskHelper.q();
        }

        super.H();
    }

    @Override
    public final Dialog i0(Bundle savedInstanceState) {
        String text = "DialogFragment current fragment:" + getClass().getSimpleName();
        AppUtils.logBreadcrumb(j(), text);

        taskHelper = new com.google.common.reflect.p_2(j());

        View dialogView =
                j().getLayoutInflater().inflate(R.layout.dialog_url_entry, null);

        Q4.b_2 builder = new Q4.b_2(j());
        i.d_2 params = (i.d_2) builder.c;
        params.d = j().getResources().getString(R.string.action_source_url);
        params.s = dialogView;
        // The field is looked up in this inflated view before the buttons are built, so the OK
        // listener gets the same instance the dialog displays.
        final MyEditText entry = dialogView.findViewById(R.id.url_data);

        builder.D(j().getResources().getString(R.string.dialog_ok),
                new ClickActionListener(1, this, entry));
        builder.B(j().getResources().getString(R.string.cancel),
                new CancelActionListener(2));

        return builder.k();
    }
}
