/*
 * Spinner dialog fragment whose cancelability is fixed at creation through newInstance.
 * newInstance stores the flag in the arguments bundle, and onCreateDialog reads it back. A
 * cancellation is forwarded to the hosting activity when that activity implements
 * DialogInterface.OnCancelListener; otherwise it goes nowhere.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import fr.lornerix.R;
import fragment.AppDialogFragment;
import app.ralranor.importer.AppUtils;

public class ProgressDialogFragment extends AppDialogFragment {

	/**
	 * Creates a new progress dialog fragment.
	 * 
	 * @return A new instance of fragment ProgressDialogFragment.
	 */
	public static ProgressDialogFragment newInstance(boolean cancelable) {

		ProgressDialogFragment progressDialogDialogFragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putBoolean("cancelable", cancelable);
		progressDialogDialogFragment.setArguments(args);
		return progressDialogDialogFragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String msg = "Current fragment:" + getClass().getSimpleName();
		AppUtils.log(getActivity(), msg);

		retainInstance();

		msg = "DialogFragment current fragment:" + getClass().getSimpleName();
		AppUtils.log(getActivity(), msg);

	}

	@Override
	public final void onDestroyView() {
		// Clearing the dismiss message means the dialog's teardown together with the view sends no
		// dismiss callback. This matters only when the instance is retained across a configuration
		// change.
		if (getDialog() != null) {
			if (getRetainInstance()) {
				getDialog().setDismissMessage(null);
			}
		}
		super.onDestroyView();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// A bundle without the key yields false, which gives a non-cancelable dialog.
		boolean cancelable = arguments.getBoolean("cancelable");

		ProgressDialog dialog = new ProgressDialog(getActivity());

		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(getString(R.string.please_wait));

		dialog.setCancelable(cancelable);
		dialog.setIndeterminate(true);
		return dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		// super.onCancel is not called here, so hosts that do not implement the listener simply
		// ignore the cancel.
		if (getActivity() instanceof DialogInterface.OnCancelListener) {
			((DialogInterface.OnCancelListener) getActivity()).onCancel(dialogInterface);
		}
	}


}
