/*
 * Handles the redirect URI that ends an OAuth2 authorization by reading its error, code and state
 * query parameters and checking the state against the value saved in the oauth2_state preferences.
 * Once the check passes, it hands the code and any saved code verifier to a TokenExchangeTask on a
 * new thread. After the data URI check, each failure is passed as an exception to the
 * AuthResultHandler's j method rather than finishing the activity.
 */
package fr.lornerix.sync.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.Secrets;
import unnamed.AuthResultHandler;
import unnamed.BaseActivity;
import unnamed.Logs;
import unnamed.Injector;
import unnamed.TokenExchangeTask;

public class OAuth2CallbackActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Injector.j(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        // A launch without a URI has nothing to parse, so the activity closes at once.
        if (data == null) {
            Logs.B(this, "OAuth2 callback received without data URI");
            finish();
            return;
        }

        Logs.A(this, "OAuth2 callback received, delegating to OAuth2Manager");

        AuthResultHandler callback = new AuthResultHandler(13, this);

        String error = data.getQueryParameter("error");
        if (error != null) {
            String errorDesc = data.getQueryParameter("error_description");
            Exception ex = new Exception("OAuth2 error: " + error
                    + (errorDesc != null ? " \u2014 " + errorDesc : ""));
            callback.j(ex);
            return;
        }

        String code = data.getQueryParameter("code");
        String state = data.getQueryParameter("state");
        // Both values are required: the code is exchanged and the state is compared below.
        if (code == null || state == null) {
            callback.j(new IllegalArgumentException("Missing code or state in callback URI"));
            return;
        }

        String codeVerifier = null;
        String expectedState;
        try {
            String enc = getSharedPreferences("oauth2_state", MODE_PRIVATE)
                    .getString("oauth2_state_value", null);
            // With no saved state, expectedState stays null, so the equals check below fails.
            expectedState = (enc == null) ? null : Secrets.reveal(enc);

            String encVerifier = getSharedPreferences("oauth2_state", MODE_PRIVATE)
                    .getString("code_verifier", null);
            // The verifier is optional; when none is stored, null goes to the exchange task.
            if (encVerifier != null) {
                codeVerifier = Secrets.reveal(encVerifier);
            }
        } catch (Exception e) {
            callback.j(new SecurityException("Cannot read stored OAuth2 state", e));
            return;
        }

        // state is non-null here, so a null expectedState counts as a mismatch too.
        if (!state.equals(expectedState)) {
            callback.j(new SecurityException("OAuth2 state mismatch \u2014 possible CSRF"));
            return;
        }

        // The stored state and verifier are single-use
        getSharedPreferences("oauth2_state", MODE_PRIVATE)
                .edit()
                .remove("code_verifier")
                .remove("oauth2_state_value")
                .apply();

        // The exchange runs on its own thread, so onCreate returns without waiting for it.
        Thread t = new Thread(new TokenExchangeTask(code, codeVerifier, this, callback, 6), "oauth2-token-exchange");
        t.start();
    }
}
