/*
 * Fills the builder's parameters with the ask_multi_user and msg_multi_user strings and registers
 * button_continue with a null listener. It registers button_multi_user_ok with a
 * DialogActionListener bound to this dialog, then returns what builder.k() builds.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.display.DialogActionListener;
import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

public class ConfirmDialog extends y0.p_2 {

    @Override
    public final Dialog i0(final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(j(), "Current fragment:"
                + getClass().getSimpleName());

        final Q4.b_2 builder = new Q4.b_2(
                j());

        final i.d_2 alertParams =
                (i.d_2) builder.c;
        alertParams.d = s(R.string.ask_multi_user);
        alertParams.f = s(R.string.msg_multi_user);
        builder.B(
                s(R.string.button_continue),
                null);

        builder.D(
                s(R.string.button_multi_user_ok),
                new DialogActionListener(12,
                        this));

        return builder.k();
    }
}
