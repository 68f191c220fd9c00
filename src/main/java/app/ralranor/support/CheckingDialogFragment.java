/*
 * Supplies the dialog shown while a license check is pending: i0 builds it from the checking
 * layout on j() as context, blocks cancelling, and sets the check icon.
 */
package app.ralranor.support;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import fr.lornerix.R;

import y0.p_2;

public class CheckingDialogFragment extends p_2 {
    @Override
    public final Dialog i0(Bundle $) {
        Dialog dialog = new Dialog(j(), R.style.Dialog);
        dialog.setContentView(R.layout.checking_dialog);
        dialog.setCancelable(false);
        ImageView imageView = dialog.findViewById(R.id.check);
        imageView.setImageResource(R.drawable.ic_task_alt_24);
        return dialog;
    }
}
