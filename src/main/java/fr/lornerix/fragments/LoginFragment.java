/*
 * Runs the sign-in screen: it inflates the form, wires its two text fields, submit button and
 * credential and Facebook buttons, and fetches the Facebook profile's id and name when an
 * unexpired token already exists. sendRequestWithRedirects posts a body and follows redirects by
 * hand, rebuilding the session cookie on every hop. Activity results arrive in C, which first
 * feeds the Facebook callback manager and then stores any sync token returned by the sign-up
 * screen. The context kept from D until J is what C and G use, so work done after J finds it null.
 */
package fr.lornerix.fragments;

import app.dispatch.ActionClickListener;

import app.recipe.ui.Credentials;
import app.recipe.ui.GoogleLoginTask;
import ui.LoginClickListener;
import ui.LoginSubmitListener;
import app.recipe.ui.Refreshable;

import app.ui.dispatch.DispatchHolder;

import androidx.core.view.ViewCompat;

import app.ralranor.importer.AppUtils;

import app.cookbook.callbacks.InsetsListener2;

import app.ralranor.helper.RalranorUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import http.HttpHeader;

import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.ui.MyEditText;
import fr.lornerix.utils.http.HttpException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import app.media.ImageDirectoryChangeListener;
import androidx.credentials.CredentialManager;

import org.json.JSONObject;

import y0.x_2;

public class LoginFragment extends x_2 {
    /**
     * Created in G and fed every activity result in C, so the callback registered on the Facebook
     * login button receives its result.
     */
    public CallbackManagerImpl callbackManager;
    /**
     * Rebuilt from the host activity each time the view is created in G.
     */
    public CredentialManager signupHelper;
    /**
     * Set on attach in D and cleared in J; while it is null, C skips saving the token.
     */
    public Context context;
    /**
     * Reset to false whenever G builds a new view.
     */
    public boolean loginInProgress = false;

    public LoginFragment() {
    }

    /**
     * Posts body to url with one extra header and the given cookie string, then follows up to five
     * 301, 302 or 307 redirects. It returns null for a null or empty url. Otherwise it returns a
     * Credentials whose first is the response body with its line breaks removed, second is the URL
     * of the last redirect and third is the cookie sent on it; both of these are null when no
     * redirect happened.
     */
    public static Credentials sendRequestWithRedirects(LoginFragment fragment, String url, String body, HttpHeader header, String cookies) throws HttpException, IOException {
        // Holds the URL of the latest hop, so that each relative Location resolves against the
        // page that sent it.
        String currentUrl = url;
        if (url != null && !"".equals(url)) {
            HttpURLConnection conn = AppUtils.openConnection("", 60000, url, cookies, false, null);
            AppUtils.logDebug(fragment.j(), "My CookBook Online sync url : " + url);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            String requestMethod = "POST";
            conn.setRequestMethod(requestMethod);
            conn.setRequestProperty(header.name, header.value);
            // The body is written only when it is non-null; because the method is fixed to POST
            // just above, the method test always passes.
            if ((requestMethod.equals("PATCH") || requestMethod.equals("POST")) && body != null) {
                OutputStream wr = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, "UTF-8"));
                writer.write(body);
                writer.flush();
                writer.close();
                wr.close();
            }
            int responseCode = conn.getResponseCode();
            String redirectUrl = null;
            String redirectCookie = null;
            String cookie = cookies;

            // Follow at most 5 redirects, carrying the session cookies along
            for (int remaining = 5; remaining > 0 && (responseCode == 301 || responseCode == 302 || responseCode == 307); --remaining) {
                String location = conn.getHeaderField("Location");
                List<String> setCookieHeaders = conn.getHeaderFields().get("Set-Cookie");
                // These are reset on every hop, so a redirect response that sets no sessionid
                // leaves it out of the next cookie.
                String sessionId = null;
                String csrfToken = null;
                if (setCookieHeaders != null) {
                    for (String t : setCookieHeaders) {
                        // Only the first cookie of each Set-Cookie header is read; a malformed
                        // header makes HttpCookie.parse throw IllegalArgumentException, which
                        // leaves this method.
                        HttpCookie cookie1 = HttpCookie.parse(t).get(0);
                        String name = cookie1.getName();
                        if ("sessionid".equalsIgnoreCase(name)) {
                            sessionId = cookie1.getValue();
                        } else if ("csrftoken".equalsIgnoreCase(name)) {
                            csrfToken = cookie1.getValue();
                        }
                    }
                }

                // Copies g_csrf_token from the cookie sent on the previous hop: "a=1;
                // g_csrf_token=xyz; b=2" gives "xyz", and when no ';' follows the name, the value
                // runs to the end of the string.
                String googleCsrfToken = null;
                if (cookie != null && cookie.contains("g_csrf_token=")) {
                    String prefix = "g_csrf_token=";
                    int start = cookie.indexOf(prefix) + prefix.length();
                    int end = cookie.indexOf(";", start);
                    if (end == -1) {
                        end = cookie.length();
                    }

                    googleCsrfToken = cookie.substring(start, end).trim();
                }

                // The next cookie holds at most these three names, in this order, joined by "; ".
                // With token xyz and a new session s1 it becomes "g_csrf_token=xyz; sessionid=s1",
                // and any other cookies are dropped.
                StringBuilder newCookie = new StringBuilder();
                if (googleCsrfToken != null) {
                    newCookie.append("g_csrf_token=").append(googleCsrfToken);
                }

                if (sessionId != null) {
                    if (newCookie.length() > 0) {
                        newCookie.append("; ");
                    }

                    newCookie.append("sessionid=").append(sessionId);
                }

                if (csrfToken != null) {
                    if (newCookie.length() > 0) {
                        newCookie.append("; ");
                    }

                    newCookie.append("csrftoken=").append(csrfToken);
                }

                cookie = newCookie.toString();
                // Resolving against the current URL turns a relative Location such as /home into
                // an absolute URL with the same scheme and host.
                URL baseUrl = new URL(currentUrl);
                currentUrl = new URL(baseUrl, location).toExternalForm();
                conn.disconnect();
                // The follow-up connection receives only the rebuilt cookie, and its status
                // decides whether the loop continues.
                conn = AppUtils.openConnection("", 60000, currentUrl, cookie, false, null);
                responseCode = conn.getResponseCode();
                // These are overwritten on every hop, so they end up holding the last redirect
                // followed.
                redirectUrl = currentUrl;
                redirectCookie = cookie;
            }

            // HttpURLConnection's getInputStream throws IOException for a status of 400 or above,
            // before the status checks below are reached.
            InputStream in = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder response = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            reader.close();
            // With POST, only 200 or 202 is accepted; any other status, including one still
            // redirecting after five hops, raises HttpException with the server's message.
            if (!requestMethod.equals("PATCH") && !requestMethod.equals("POST")) {
                if (requestMethod.equals("GET")) {
                    if (responseCode == 404) {
                        return null;
                    }
                } else if (requestMethod.equals("DELETE") && responseCode != 204) {
                    throw new HttpException(conn.getResponseMessage());
                }
            } else if (responseCode != 202 && responseCode != 200) {
                throw new HttpException(conn.getResponseMessage());
            }

            Credentials c = new Credentials();
            c.first = response.toString();
            c.second = redirectUrl;
            c.third = redirectCookie;
            return c;
        } else {
            return null;
        }
    }

    @Override
    public final void C(int requestCode, int resultCode, Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.C(requestCode, resultCode, data);
        String json;
        if (requestCode == 61 && data != null) {
            json = data.getStringExtra("response");

            JSONObject response;
            try {
                response = new JSONObject(json);
            } catch (Throwable t) {
                Log.d("Ralranor", "ACTIVITY_MCB_SIGNUP response " + json);
                return;
            }

            // org.json's optString returns "" for a missing key, so the token must be present and
            // non-empty. It is then saved with the username, which reuses the json variable, and a
            // Refreshable host is asked to refresh.
            String token = response.optString("oauth_token");
            if (token != null && !"".equals(token)) {
                json = response.optString("username");
                if (this.context != null) {
                    CookBookWebUtils.saveSyncToken(this.context, token, json);
                    if (this.context instanceof Refreshable) {
                        ((Refreshable) this.context).refresh();
                    }
                }
            }
        }

    }

    @Override
    public final void D(Context ctx) {
        super.D(ctx);
        this.context = ctx;
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logEvent(this.context, "Current fragment:" + this.getClass().getSimpleName());
        View view = inflater.inflate(2131492969, container, false);
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(2131296278), new InsetsListener2(19));
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(2131296386), new InsetsListener2(20));
        ((MaterialToolbar) view.findViewById(2131297360)).setNavigationOnClickListener(new LoginClickListener(this, 0));
        MyEditText networkFailures = (MyEditText) view.findViewById(2131297390);
        MyEditText iterations = (MyEditText) view.findViewById(2131297021);
        ImageButton showPassword = (ImageButton) view.findViewById(2131297203);
        this.loginInProgress = false;
        showPassword.setOnClickListener(new LoginClickListener(this, 1));
        int tint = AppUtils.getAccentColor(this.context);
        RalranorUtils.styleEditField(this.j(), networkFailures, 2131297392, tint, view);
        RalranorUtils.styleEditField(this.j(), iterations, 2131297023, tint, view);
        ((TextView) view.findViewById(2131296368)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) view.findViewById(2131296701)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) view.findViewById(2131297123)).setMovementMethod(LinkMovementMethod.getInstance());
        ((Button) view.findViewById(2131296846)).setOnClickListener(new LoginSubmitListener(this, networkFailures, iterations, view));
        this.signupHelper = CredentialManager.create(this.j());
        ((MaterialButton) view.findViewById(2131297204)).setOnClickListener(new ActionClickListener(13, this));
        this.callbackManager = new CallbackManagerImpl();
        LoginButton loginButton = (LoginButton) view.findViewById(2131296673);
        // The login button asks only for the email permission, and setFragment routes its result
        // through this fragment, so the result arrives in C.
        loginButton.setReadPermissions(Arrays.asList("email"));
        loginButton.setFragment(this);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // When an unexpired token is already stored, only the id and name fields are requested,
        // asynchronously, and the DispatchHolder callback handles the reply.
        if (accessToken != null && !accessToken.isExpired()) {
            DispatchHolder callback = new DispatchHolder(20, this);
            GraphRequest request = GraphRequest.newMeRequest(accessToken, callback);
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name");
            request.setParameters(parameters);
            request.executeAsync();
        }

        CallbackManagerImpl callbackManager = this.callbackManager;
        ImageDirectoryChangeListener callback1 = new ImageDirectoryChangeListener(20, this, view, false);
        // The login result reaches the callback through the manager, which C() feeds.
        loginButton.registerCallback(callbackManager, callback1);
        return view;
    }

    @Override
    public final void J() {
        H = true;
        this.context = null;
    }

    /**
     * Meant to run after a successful Facebook login. It reads the current token's user id and
     * loads that profile's name; with no current token, getUserId would be called on null.
     */
    public final void onLoginSuccess() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        String userId = accessToken.getUserId();
        Log.d("Ralranor", "login success " + userId);
        this.loadProfileName(J_3, userId);
    }

    /**
     * Shows the progress frame (visibility 0 is View.VISIBLE) and starts a GoogleLoginTask for the
     * user id, handing it both the name view and the frame.
     */
    public final void loadProfileName(View view, String userId) {
        FrameLayout profileProgress = (FrameLayout) view.findViewById(2131297057);
        profileProgress.setVisibility(0);
        TextView name = (TextView) view.findViewById(2131296657);
        GoogleLoginTask profileLoader = new GoogleLoginTask(this, name, profileProgress, 0);
        profileLoader.execute(userId);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        H = true;
    }
}
