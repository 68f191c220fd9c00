package app.recipe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.AccessToken;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.UUID;

import app.ralranor.importer.AppUtils;
import fr.lornerix.R;
import fr.lornerix.activity.SignupActivity;
import fr.lornerix.fragments.LoginFragment;
import fr.lornerix.sync.CookBookWebUtils;
import http.HttpHeader;

/**
 * Signs in to the online account with a social login, on the web login page
 * (CookBookWebUtils.getLoginUrl, which redirects to /api/login/): mode 0 with the current Facebook
 * access token (the argument is the Facebook user id), mode 1 with a Google ID token (the
 * argument). The answer is read as for the password login: {"token", "username"}. A social login
 * with no account yet is sent on to the web sign-up page: it opens in SignupActivity with the
 * session's cookies, and its answer comes back to the login screen as request 61.
 */
public final class GoogleLoginTask extends AsyncTask {
    public final LoginFragment fragment;
    public final TextView nameView;
    public final FrameLayout progressView;
    public final int mode;
    public Exception error;

    public GoogleLoginTask(LoginFragment fragment, TextView nameView, FrameLayout progressView, int mode) {
        this.fragment = fragment;
        this.nameView = nameView;
        this.progressView = progressView;
        this.mode = mode;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            Context context = fragment.context;
            String credential = (String) params[0];
            // The Google form's double-submit token: sent both as a field and as a cookie.
            String csrfToken = UUID.randomUUID().toString().replace("-", "");
            String body;
            if (mode == 0) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                body = "facebook_user_id=" + URLEncoder.encode(credential, "UTF-8")
                        + "&access_token=" + URLEncoder.encode(accessToken.getToken(), "UTF-8");
            } else {
                body = "credential=" + URLEncoder.encode(credential, "UTF-8");
            }
            body += "&g_csrf_token=" + csrfToken;
            Credentials response = LoginFragment.sendRequestWithRedirects(fragment, CookBookWebUtils.getLoginUrl(context), body,
                    new HttpHeader("Content-Type", "application/x-www-form-urlencoded"), "g_csrf_token=" + csrfToken);
            return response;
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        progressView.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        Context context = fragment.context;
        // A detached fragment keeps nothing.
        if (context == null) {
            return;
        }
        Credentials response = (Credentials) result;
        try {
            JSONObject reader = new JSONObject(response.first);
            String token = reader.optString("token");
            if (!"".equals(token)) {
                String username = reader.optString("username");
                CookBookWebUtils.saveSyncToken(context, token, username);
                nameView.setText(username);
                if (context instanceof Refreshable) {
                    ((Refreshable) context).refresh();
                }
                return;
            }
        } catch (Exception e) {
            error = e;
        }
        // No token, but the server led the login elsewhere (its redirects): the account is created there.
        if (response != null && response.second != null) {
            Intent signup = new Intent(context, SignupActivity.class);
            signup.putExtra("url", response.second);
            signup.putExtra("cookies", response.third);
            fragment.startActivityForResult(signup, 61);
            return;
        }
        AppUtils.logError(context, "social login failed", error);
        nameView.setText(context.getString(R.string.error_generic));
    }
}
