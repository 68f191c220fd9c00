/*
 * Shows one of two option arrays through builder.E. importFromUrl in g_2 picks
 * importing_choice_url when true and importing_choice_no_url otherwise. The chosen array and
 * newImagePath are handed to a SettingsDialogClickListener that takes the clicks. H() is
 * overridden to set H only.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.cookbook.ui.SettingsDialogClickListener;
import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

public class ImportSourceDialog extends y0.p_2 {


    @Override
    public final void H() {
        H = true;
    }

    @Override
    public final Dialog i0(final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(j(),
                "DialogFragment current fragment:" + getClass().getSimpleName());
        final boolean importFromUrl = g_2.getBoolean("importFromUrl");
        final String newImagePath = g_2.getString("newImagePath");

        // Load choices depending on whether the import comes from a URL
        final String[] options;
        if (importFromUrl) {
            options = p().getStringArray(
                    R.array.importing_choice_url);

        } else {
            options = p().getStringArray(
                    R.array.importing_choice_no_url);
        }

        final Q4.b_2 builder = new Q4.b_2(
                j());

        final String msg = s(R.string.ask_choose_an_option);

        ((i.d_2) builder.c).d = msg;

        // The listener gets the same array instance that is shown, so its entries are in the order
        // the user sees them.
        builder.E(
                options,
                -1,
                new SettingsDialogClickListener(
                        this,
                        options,
                        newImagePath,
                        2));


        return builder.k();
    }
}
