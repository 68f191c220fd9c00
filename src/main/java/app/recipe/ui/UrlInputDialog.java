/*
 * Loads the url argument from g_2 into the inputUrl field of edittext_url_dialog. It hands that
 * field and this dialog to a ClickActionListener on the button_save entry, with a
 * CancelActionListener on the cancel entry. dbHelper is built in i0 and released through q() in
 * H() only when it is non-null.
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

public class UrlInputDialog extends y0.p_2 {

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
        final String currentUrl = g_2.getString("url");
        dbHelper = new com.google.common.reflect.p_2(j());

        final View dialogLayout = j().getLayoutInflater().inflate(
                R.layout.edittext_url_dialog,
                null);

        final Q4.b_2 builder = new Q4.b_2(
                j());

        final i.d_2 alertParams = (i.d_2) builder.c;
        alertParams.d = j().getResources().getString(
                R.string.dialog_input_url);
        alertParams.s = dialogLayout;

        final MyEditText input = dialogLayout.findViewById(R.id.inputUrl);
        // Prefills the current URL; because the listener gets the field, it sees whatever the user
        // leaves there, edited or not.
        input.setText(currentUrl);
        builder.D(
                j().getResources()
                        .getString(R.string.button_save),
                new ClickActionListener(6,
                        this, input));

        builder.B(
                j().getResources()
                        .getString(R.string.cancel),
                new CancelActionListener(14));
        return builder.k();
    }
}
