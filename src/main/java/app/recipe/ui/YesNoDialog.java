/*
 * Builds the exit question from ask_exit_application and msg_exit_application. The OK entry gets a
 * DialogButtonListener with index 0, which calls onConfirmed, sets RESULT_OK and calls finish() on
 * j(). The cancel entry gets one with index 1, which only calls finish().
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

/**
 * Yes/no dialog asking to exit the application.
 */
public class YesNoDialog extends y0.p_2 {

    @Override
    public final Dialog i0(final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(j(), "Current fragment:"
                + getClass().getSimpleName());

        final Q4.b_2 builder = new Q4.b_2(
                j());

        final i.d_2 alertParams =
                (i.d_2) builder.c;
        alertParams.d = s(R.string.ask_exit_application);
        alertParams.f = s(R.string.msg_exit_application);
        alertParams.m = true;

        builder.D(
                s(R.string.button_ok),
                new DialogButtonListener(this, 0));

        builder.B(
                s(R.string.button_cancel),
                new DialogButtonListener(this, 1));

        return builder.k();
    }
}
