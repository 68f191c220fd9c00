/*
 * On a click, passes actionId with a null second argument to the host fragment's MainActivity
 * through showDialogMessage, then dismisses the dialog it was built with.
 */
package app.recipe.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import fr.lornerix.activity.MainActivity;

/**
 * Forwards the dialog type to the host MainActivity and dismisses the dialog.
 */
public final class ActionDialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final SearchTextDialogFragment host;
    public final AlertDialog dialog;

    public ActionDialogClickListener(SearchTextDialogFragment host, int actionId, AlertDialog dialog) {
        this.host = host;
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	// The cast requires the host fragment to be attached to a MainActivity.
    	MainActivity activity = (MainActivity) this.host.getActivity();
		activity.showDialogMessage(actionId, null);
		this.dialog.dismiss();
    }
}
