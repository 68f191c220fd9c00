package ui;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import fr.lornerix.R;
import fr.lornerix.fragments.LoginFragment;

/** Clicks of the login screen: mode 0 the toolbar's up arrow (leaves), mode 1 shows or hides the password. */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginFragment fragment;
    public final int mode;

    public LoginClickListener(LoginFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            fragment.requireActivity().finish();
            return;
        }
        EditText password = fragment.requireView().findViewById(R.id.password_edit);
        boolean hidden = (password.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        password.setInputType(InputType.TYPE_CLASS_TEXT
                | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        password.setSelection(password.getText().length());
    }
}
