/*
 * Dialog cancel listener that reports a cancellation by passing its stored request code and key to
 * the hosting activity's showDialogMessage.
 */
package app.recipe.ui;

import android.content.DialogInterface;

import fr.lornerix.activity.MainActivity;

public final class CancelCallback implements DialogInterface.OnCancelListener {
    public final SearchTextDialogFragment fragment;

    public final String key;

    public final int requestCode;

    public CancelCallback(SearchTextDialogFragment fragment, String key, int requestCode) {
        this.fragment = fragment;
        this.key = key;
        this.requestCode = requestCode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The activity is cast to MainHost and then to MainActivity, so the fragment must still be
        // attached to a MainActivity when the dialog is cancelled; a null activity fails at the
        // call.
        MainHost host = (MainHost) fragment.getActivity();
        ((MainActivity) host).showDialogMessage(requestCode, key);
    }
}
