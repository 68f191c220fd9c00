// Stands in for the Google Mobile Ads full-screen ad overlay (no ads service here): the dialog whose window shows the ad.
package app.dispatch;

import android.app.Dialog;

public class DialogHost {
    public final Dialog dialog;

    public DialogHost(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the overlay again from the start. */
    public void restart() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }
}
