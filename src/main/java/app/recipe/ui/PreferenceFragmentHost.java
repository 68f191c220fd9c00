package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.cookbook.ui.ClickDispatcher;
import app.ralranor.importer.AppUtils;
import fr.lornerix.R;
import http.HttpHeader;
import prefs.PreferenceUtils;

/**
 * The close-account screen of CloseAccountActivity (tag "closeaccount"). Confirming deletes the
 * sync account on the server, then ends the activity with RESULT_OK so that the settings screen
 * clears the sync preferences; cancel (ClickDispatcher 20) ends it with RESULT_CANCELED.
 */
public class PreferenceFragmentHost extends Fragment implements View.OnClickListener {

    public static final String ACCOUNT_URL = "https://www.recipecloud.example/api/account/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.close_account, container, false);
        view.findViewById(R.id.close_account_confirm).setOnClickListener(this);
        view.findViewById(R.id.close_account_cancel).setOnClickListener(new ClickDispatcher(20, this));
        return view;
    }

    /** Confirm: the DELETE runs off the UI thread; the answer comes back on the main thread. */
    @Override
    public void onClick(final View button) {
        button.setEnabled(false);
        final Context context = requireContext().getApplicationContext();
        final String token = PreferenceUtils.getDefaultPreferences(context).getString("sync_token", null);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean closed = false;
            try {
                AppUtils.sendRequest(ACCOUNT_URL, "DELETE", null, new HttpHeader("Authorization", "Token " + token), true, 30000);
                closed = true;
            } catch (Exception e) {
                AppUtils.logError(context, "Can't close the account", e);
            }
            final boolean done = closed;
            mainHandler.post(() -> onAccountClosed(button, done));
        }).start();
    }

    private void onAccountClosed(View button, boolean closed) {
        Activity activity = getActivity();
        // A screen that is gone has no result to give.
        if (activity == null) {
            return;
        }
        if (closed) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            button.setEnabled(true);
            Toast.makeText(activity, R.string.close_account_failed, Toast.LENGTH_LONG).show();
        }
    }
}
