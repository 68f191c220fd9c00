/*
 * Builds a statistics dialog from two counters in the SharedPreferences that J0.y_2.a returns.
 * igcc fills the ingredients_message line and rc fills the recipe_message line, each defaulting to
 * 0 when absent. The mainImage flag from the arguments goes to SaveRecipeClickListener on OK, and
 * Cancel gets a CancelActionListener.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

/**
 * Shows the stored counters and, on confirm, processes the edited recipe.
 */
public class StatsDialogFragment extends y0.p_2 {

    @Override
    public final Dialog i0(Bundle savedInstanceState) {
        Bundle args = g_2;
        final boolean mainImage = args.getBoolean("mainImage");

        String text = "DialogFragment current fragment:" + getClass().getSimpleName();
        AppUtils.logBreadcrumb(j(), text);

        int importCount = J0.y_2.a(j()).getInt("rc", 0);

        Q4.b_2 builder = new Q4.b_2(j());
        i.d_2 params = (i.d_2) builder.c;
        params.d = j().getResources().getString(R.string.action_statistics);

        int rcCount = J0.y_2.a(j()).getInt("igcc", 0);
        // Both counts are converted to strings before String.format, so the message resources must
        // use a string placeholder. For example, igcc 12 and rc 3 give two lines carrying "12" and
        // "3", separated by a blank line.
        String infoString = String.format(j().getResources().getString(R.string.ingredients_message),
                Integer.toString(rcCount));
        infoString += "\n\n" +
                String.format(j().getResources().getString(R.string.recipe_message),
                        Integer.toString(importCount));
        params.f = infoString;
        params.m = false;

        builder.D(j().getResources().getString(R.string.dialog_ok), new SaveRecipeClickListener(this, mainImage));
        builder.B(j().getResources().getString(R.string.cancel),
                new app.display.CancelActionListener(11));

        return builder.k();
    }
}
