/*
 * Handles the confirm click of the recipe date dialog. It copies the picked date and time slot
 * onto the hosting RecipeView, then starts a RecipeAsyncTask when the recipe has a positive server
 * id, or a SyncThread otherwise. The fragment's alreadyFired flag keeps a second click from
 * running this twice.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.RecipeAsyncTask;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Spinner;

import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.SyncThread;

public final class RecipeDateClickListener implements DialogInterface.OnClickListener {
	public final RecipeView.DatePickerFragment host;
	public final DatePicker datePicker;
	public final Spinner timeSpinner;

	public RecipeDateClickListener(RecipeView.DatePickerFragment host, DatePicker datePicker, Spinner timeSpinner) {
		this.host = host;
		this.datePicker = datePicker;
		this.timeSpinner = timeSpinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RecipeView.DatePickerFragment dialogFragment = host;
		// The flag is set before any other work, so a repeated click that arrives while the dialog
		// is closing does nothing.
		if (dialogFragment.alreadyFired) {
			Log.i("Ralranor", "Double fire occured. Silently-ish returning");
			return;
		}
		dialogFragment.alreadyFired = true;

		RecipeView activity = (RecipeView) dialogFragment.getActivity();

		DatePicker datePicker = this.datePicker;
		int year = datePicker.getYear();
		int month = datePicker.getMonth();
		int day = datePicker.getDayOfMonth();
		// DatePicker months are zero-based, so month + 1 is needed: month 0 is written as "01".
		activity.selectedDate = String.format("%04d-%02d-%02d", year, month + 1, day);

		Spinner timeSpinner = this.timeSpinner;
		int timeIndex = timeSpinner.getSelectedItemPosition();
		String time = null;
		// Spinner positions 0 to 3 map to four fixed times. Any other position, including -1 when
		// nothing is selected, falls back to 04:00:00.
		switch (timeIndex) {
			case 0:
				time = "08:00:00";
				break;
			case 1:
				time = "12:00:00";
				break;
			case 2:
				time = "16:00:00";
				break;
			case 3:
				time = "20:00:00";
				break;
			default:
				time = "04:00:00";
				break;
		}
		activity.selectedTime = time;

		CookBookSyncManager.getInstance();
		long id = activity.getRecipe().serverId;
		if (id > 0) {
			// The task receives the activity, the boxed id, the date and the time, in that order.
			new RecipeAsyncTask(activity, 1).execute(new Object[] {
				dialogFragment.getActivity(),
				Long.valueOf(id),
				activity.selectedDate,
				activity.selectedTime
			});
		} else {
			// The recipe has no id yet: synchronize first
			new SyncThread(dialogFragment.getActivity(), activity.recipeListener)
				.start();
		}
	}
}
