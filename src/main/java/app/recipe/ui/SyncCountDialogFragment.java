/*
 * Shows a non-cancelable dialog whose message is the sync_count string filled with the recipe
 * count from the "count" argument. Both buttons use ResetDataClickListener: mode 0 for the
 * positive button and mode 1 for the negative one.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.os.Bundle;

import fr.lornerix.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import fragment.AppDialogFragment;
import app.ralranor.importer.AppUtils;

public class SyncCountDialogFragment extends AppDialogFragment {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the builder class for convenient dialog construction
		String str = "Current fragment:" + getClass().getSimpleName();

		AppUtils.logDebug(getActivity(), str);

		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
		// A missing "count" key reads as 0, so the message then shows 0.
		int nbRecipes = mArguments.getInt("count");

		dialogBuilder.setMessage(getString(R.string.sync_count, String.valueOf(nbRecipes)));
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(getString(R.string.button_save), new ResetDataClickListener(this, 0));
		dialogBuilder.setNegativeButton(getString(R.string.cancel), new ResetDataClickListener(this, 1));
		return dialogBuilder.create();
	}
}
