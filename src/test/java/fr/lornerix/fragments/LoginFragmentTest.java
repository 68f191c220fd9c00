package fr.lornerix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syncserver.LocalServer.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import app.recipe.ui.GoogleLoginTask;
import app.recipe.ui.JavascriptBridge;
import app.recipe.ui.SignupFragment;
import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.SignupActivity;
import fr.lornerix.sync.AuthenticationActivity;
import http.HttpHeader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import prefs.PreferenceUtils;
import server.SyncClient;
import syncserver.LocalServer;
import syncserver.WebLogin;

/** The sync account's login screen: password login, its refusal, and sign-up after a social login. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @Rule
    public final LocalServer account = new LocalServer();
    private Activity screen;

    @Before
    public void openLoginScreen() throws Exception {
        screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    private String storedToken() {
        return PreferenceUtils.getDefaultSharedPreferences(screen).getString("sync_token", null);
    }

    private void submit(String username, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.username_edit)).setText(username);
        ((EditText) screen.findViewById(R.id.password_edit)).setText(password);
        screen.findViewById(R.id.login_submit).performClick();
        TextView error = screen.findViewById(R.id.login_error);
        waitUntil(() -> screen.isFinishing() || error.getVisibility() == View.VISIBLE);
    }

    private String accountName(String token) throws Exception {
        return new JSONObject(AppUtils.request(account.server.url() + "/api/account/", "GET", null,
                new HttpHeader("Authorization", "Token " + token), true, 0)).getString("username");
    }

    @Test
    public void passwordLoginStoresTheTokenAndClosesWithOk() throws Exception {
        submit("chef", "secret");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("chef", accountName(storedToken()));
        assertEquals("chef", PreferenceUtils.getDefaultSharedPreferences(screen).getString("sync_username", null));
    }

    @Test
    public void loginOfferedAtTheStartReportsTheDeviceAndSyncs() throws Exception {
        work.FreshWorkManager.drop();
        // The account already holds a recipe from another device.
        String other = WebLogin.token(account.server, "chef", "secret");
        long soup = SyncClient.sendRecipes(other, null, System.currentTimeMillis(),
                Collections.singletonList(new RecipeData("Soup", "", "", "water", "Boil.", "")), "tablet", true)[0].serverId;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.app.Dialog offer = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loginDialog")).getDialog();
        ((EditText) offer.findViewById(R.id.username_edit)).setText("chef");
        ((EditText) offer.findViewById(R.id.password_edit)).setText("secret");
        offer.findViewById(R.id.login_submit).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("loginDialog") == null);
        assertEquals("chef", ((TextView) main.headerView.findViewById(R.id.accountName)).getText().toString());
        // one recipe list, with one toolbar menu
        fr.lornerix.activity.MainActivityTest.assertEachItemOnce(((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu());

        // The device report and the sync that the login starts (WorkManager's one-off sync).
        waitUntil(() -> !account.server.deviceInfos("chef").isEmpty());
        JSONObject device = account.server.deviceInfos("chef").get(0);
        assertEquals("android", device.getString("deviceType"));
        assertEquals(AppUtils.getAppVersion(main), device.getString("appVersion"));
        waitUntil(() -> {
            List<WorkInfo> work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("syncNow").get();
            return !work.isEmpty() && work.get(0).getState().isFinished();
        });
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(main).getWorkInfosForUniqueWork("syncNow").get().get(0).getState());
        p_2 db = new p_2(main);
        assertEquals("Soup", db.B0(soup).name);
        db.q();
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndStoresNothing() throws Exception {
        submit("chef", "wrong");

        assertFalse(screen.isFinishing());
        assertEquals("Unable to log in with provided credentials.", ((TextView) screen.findViewById(R.id.login_error)).getText().toString());
        assertNull(storedToken());
    }

    @Test
    public void googleButtonWithoutAGoogleAccountShowsTheFailure() throws Exception {
        // No Google account on this device: the sign-in finds no credential.
        View progress = screen.findViewById(R.id.progress_layout);
        TextView message = screen.findViewById(R.id.profile_name);

        screen.findViewById(R.id.signup_button).performClick();
        waitUntil(() -> message.getVisibility() == View.VISIBLE);

        assertEquals(screen.getString(R.string.error_generic), message.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(screen.isFinishing());
        assertNull(storedToken());
    }

    @Test
    public void socialLoginWithoutAccountSignsUpOnTheWebPage() throws Exception {
        LoginFragment fragment = (LoginFragment) ((AuthenticationActivity) screen).getSupportFragmentManager().findFragmentById(R.id.loginFragment);
        // What the Google sign-in hands on once Google gave an ID token (DeferredTask 3).
        new GoogleLoginTask(fragment, screen.findViewById(R.id.profile_name), (FrameLayout) screen.findViewById(R.id.progress_layout), 1)
                .execute("google-id-token");
        ShadowActivity shadow = shadowOf(screen);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent signupIntent = started.intent;
        assertEquals(SignupActivity.class.getName(), signupIntent.getComponent().getClassName());
        String url = signupIntent.getStringExtra("url");
        String cookies = signupIntent.getStringExtra("cookies");
        assertTrue(url.endsWith("/app/signup/"));

        // The sign-up page in the web view: its form, then the api/jlogin/ page whose <pre> holds the answer.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestProperty("Cookie", cookies);
        String csrf = page.getHeaderField("Set-Cookie").split(";")[0].substring("csrftoken=".length());
        String session = cookies.replaceAll(".*sessionid=([^;]*).*", "$1");
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        form.setRequestProperty("Cookie", "csrftoken=" + csrf + "; sessionid=" + session);
        form.getOutputStream().write(("csrfmiddlewaretoken=" + csrf + "&username=cook&email=cook%40mail.example&password=pw").getBytes("UTF-8"));
        assertEquals(302, form.getResponseCode());
        HttpURLConnection done = (HttpURLConnection) new URL(new URL(url), form.getHeaderField("Location")).openConnection();
        done.setRequestProperty("Cookie", form.getHeaderField("Set-Cookie").split(";")[0]);
        String html = new String(done.getInputStream().readAllBytes(), "UTF-8");
        String json = html.replaceAll("(?s).*<pre>(.*)</pre>.*", "$1");

        Activity signup = Robolectric.buildActivity(SignupActivity.class, signupIntent).setup().get();
        new JavascriptBridge((SignupFragment) ((SignupActivity) signup).getSupportFragmentManager().findFragmentByTag("signupview"))
                .processHTML(json);
        assertTrue(signup.isFinishing());
        shadow.receiveResult(signupIntent, shadowOf(signup).getResultCode(), shadowOf(signup).getResultIntent());

        assertEquals("cook", accountName(storedToken()));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
