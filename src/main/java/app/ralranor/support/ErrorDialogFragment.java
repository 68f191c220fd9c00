/*
 * Builds a non-cancelable alert with a fixed error message, a second formatted line when an
 * errorCode argument is given, and one neutral button.
 */
package app.ralranor.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.display.DialogActionListener;

import fragment.AppDialogFragment;

public class ErrorDialogFragment extends AppDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        String str;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        Bundle bundle2 = this.arguments;
        // Without arguments the code is empty, so only the fixed message appears.
        if (bundle2 != null) {
            str = bundle2.getString("errorCode");
            this.arguments.getString("market");
        } else {
            str = "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(2131886313));
        // A null or empty code adds no second line.
        if (str != null && !"".equals(str)) {
            sb.append("\n");
            sb.append(String.format(getResources().getString(2131886312), str));
        }
        builder.setMessage(sb);
        // Not cancelable, so the dialog closes only through the neutral button, whose listener
        // receives this fragment.
        builder.setCancelable(false);
        builder.setNeutralButton(getResources().getString(2131886682), new DialogActionListener(4, this));
        return builder.create();
    }
}
