package app.recipe.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.lornerix.activity.MainActivity;
import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.CookBookWebUtils;

/**
 * The three buttons of the "create an account" prompt: 0 create an account and 1 log in both open
 * the account screen (its result comes back to the activity as request 50); 2 "later" remembers
 * the refusal for this version on the main screen. The prompt closes in every case.
 */
public final class AccountChoiceClickListener implements View.OnClickListener {
    public final CreateMCBAccountDialog dialog;
    public final int choice;

    public AccountChoiceClickListener(CreateMCBAccountDialog dialog, int choice) {
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        if (choice == 2) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).skipLogin();
            }
        } else if (activity != null) {
            Intent intent = new Intent(activity, AuthenticationActivity.class);
            intent.setData(Uri.parse(CookBookWebUtils.getLoginUrl(activity)));
            activity.startActivityForResult(intent, 50);
        }
        dialog.dismiss();
    }
}
