/*
 * Reads filename and fileuri from g_2 and shows msg_import_backup followed by the file name in
 * parentheses. It gives the OK entry a ClickActionListener that carries the URI, not the name, and
 * gives cancel a CancelActionListener.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.display.CancelActionListener;
import app.display.ClickActionListener;
import app.ralranor.importer.AppUtils;

import fr.lornerix.R;

public class ImportBackupDialog extends y0.p_2 {

    @Override
    public final Dialog i0(final Bundle savedInstanceState) {

        AppUtils.logBreadcrumb(j(),
                "Current fragment:  ImportBackupFragment");

        final Q4.b_2 builder = new Q4.b_2(
                j());

        // These keys are lowercase filename and fileuri, unlike the fileName key read by
        // FileNameDialog.
        final String fileName = g_2.getString("filename");
        final String fileUri = g_2.getString("fileuri");

        // For example, backup.zip yields the message followed by " (backup.zip) ?".
        final String msg = s(R.string.msg_import_backup)
                + " (" + fileName + ") ?";

        final i.d_2 alertParams = (i.d_2) builder.c;
        alertParams.f = msg;
        alertParams.m = false;

        builder.D(
                s(R.string.button_ok),
                new ClickActionListener(
                        fileUri,
                        this,
                        4));

        builder.B(
                s(R.string.button_cancel),
                new CancelActionListener(12));

        return builder.k();
    }
}
