package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.recipe.ui.LoginTask;

import fr.lornerix.R;
import fr.lornerix.fragments.LoginFragment;

/** Submit button of the login screen: signs in with the user name and password typed. */
public final class LoginSubmitListener implements View.OnClickListener {
    public final LoginFragment fragment;
    public final EditText usernameEdit;
    public final EditText passwordEdit;
    public final View view;

    public LoginSubmitListener(LoginFragment fragment, EditText usernameEdit, EditText passwordEdit, View view) {
        this.fragment = fragment;
        this.usernameEdit = usernameEdit;
        this.passwordEdit = passwordEdit;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LoginTask task = new LoginTask(fragment, (TextView) view.findViewById(R.id.login_error),
                (TextView) view.findViewById(R.id.username_error), (TextView) view.findViewById(R.id.password_error));
        // LoginTask reads its arguments as a String array.
        task.execute(new String[] { usernameEdit.getText().toString(), passwordEdit.getText().toString() });
    }
}
