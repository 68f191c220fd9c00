package ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;

/**
 * The sign-in offer shown on a fresh start: the login form (a LoginFragment under the id
 * loginFragment, looked up by MainActivity.complete) and a button to go on without an account.
 * Closing it hands over to the host's dismiss listener, which shows the recipe list.
 */
public class LoginDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity's inflater puts the login form into the activity's fragment manager.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.login_dialog, null);
        view.findViewById(R.id.login_skip_button).setOnClickListener(v -> {
            // The refusal is remembered for this version before the dialog closes.
            ((MainActivity) requireActivity()).skipLogin();
            dismiss();
        });
        return new MaterialAlertDialogBuilder(requireContext()).setView(view).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
