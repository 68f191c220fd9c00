package ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;

/**
 * The sign-in offer shown on a fresh start: the login form (a LoginFragment under the id
 * loginFragment) and a button to go on without an account.
 * Cancelling it (back, or a touch outside) hands over to the host's dismiss listener, which shows
 * the recipe list; "Not now" and a sign-in show the list through skipLogin() and refresh().
 */
public class LoginDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's inflater puts the login form into this dialog's child fragment manager.
        View view = inflater.inflate(R.layout.login_dialog, container, false);
        view.findViewById(R.id.login_skip_button).setOnClickListener(v -> {
            // The refusal is remembered for this version before the dialog closes.
            ((MainActivity) requireActivity()).skipLogin();
            dismiss();
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
