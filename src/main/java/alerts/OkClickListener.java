package alerts;

import android.content.DialogInterface;

/** The OK button of a plain alert: closes it. */
public final class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
