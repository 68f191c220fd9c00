/*
 * Reads a stacktrace from g_2, logs it with AppUtils.logError and shows the ask_report_bug_to_dev
 * message. The OK entry carries the stacktrace into a ClickActionListener, and cancel uses a
 * CancelActionListener. onDismiss passes dismissal on to a DismissListener host.
 */
package app.recipe.ui;

import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.display.CancelActionListener;
import app.display.ClickActionListener;
import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

public class ReportErrorDialog extends y0.p_2 {

    @Override
    public final Dialog i0(final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(j(),
                "DialogFragment current fragment:" + getClass().getSimpleName());
        final String stacktrace = g_2.getString("stacktrace");
        // Logged each time i0 builds the dialog, so the trace is recorded even when the user
        // cancels instead of reporting.
        AppUtils.logError(j(),
                "ReportErrorDialogFragment:" + stacktrace);

        final Q4.b_2 builder = new Q4.b_2(
                j());

        final String msg = j().getResources().getString(
                R.string.ask_report_bug_to_dev);
        final i.d_2 alertParams = (i.d_2) builder.c;
        alertParams.f = msg;
        alertParams.m = true;

        builder.D(
                j().getResources().getString(R.string.button_ok),
                new ClickActionListener(stacktrace,
                        this,
                        9));

        builder.B(
                j().getResources().getString(R.string.button_cancel),
                new CancelActionListener(21));

        return builder.k();
    }

    /**
     * It runs the parent dismiss handling, then notifies a host that implements DismissListener; any other host gets
     * nothing.
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity activity = j();
        if (activity instanceof DismissListener) {
            ((DismissListener) activity).onDismissed();
        }
    }
}
