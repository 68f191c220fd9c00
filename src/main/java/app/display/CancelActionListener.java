/*
 * Handles a dialog button press by a kind code fixed at construction: kinds 4, 5, 6, 10, 12, 13,
 * 18, 19 and 20 cancel the dialog, kind 22 dismisses it, and any other kind leaves it untouched.
 */
package app.display;

import android.content.DialogInterface;

public final class CancelActionListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; it never changes after construction.
     */
    public final int kind;

    public CancelActionListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 13:
                dialogInterface.cancel();
                return;
            case 19:
                dialogInterface.cancel();
                return;
            case 20:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.cancel();
                return;
            // Dismiss closes the dialog without firing its cancel listener, while cancel reports a
            // cancel first and then dismisses.
            case 22:
                dialogInterface.dismiss();
                return;
            case 5:
                dialogInterface.cancel();
                return;
            case 18:
                dialogInterface.cancel();
                return;
            case 12:
                dialogInterface.cancel();
                return;
            case 10:
                dialogInterface.cancel();
                return;
            case 6:
                dialogInterface.cancel();
                return;
            // These kinds, and any code not listed, fall through to the end and do nothing here.
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 9:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            default:
        }
    }
}
