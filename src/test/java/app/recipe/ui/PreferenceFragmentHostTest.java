package app.recipe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import fr.lornerix.R;
import app.cookbook.ui.SettingsFragment;
import fr.lornerix.activity.CloseAccountActivity;
import fr.lornerix.activity.SettingsActivity;
import prefs.PreferenceUtils;
import syncserver.LocalServer;

/** Closing the sync account from the settings: the server deletes it, the screen ends with RESULT_OK and the settings sign out. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceFragmentHostTest {
    @Rule
    public final LocalServer account = new LocalServer();
    private SettingsActivity settings;
    private Intent closeIntent;

    private static int accountStatus(String url, String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url + "/api/account/").openConnection();
        conn.setRequestProperty("Authorization", "Token " + token);
        return conn.getResponseCode();
    }

    /** Opens the close-account screen from the settings' item, clicks "Close the account" and runs the main looper until the answer is handled. */
    private Activity confirm(String token) throws Exception {
        PreferenceUtils.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putString("sync_token", token).commit();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("CookBookPreferences")).findPreference("close_account").performClick();
        closeIntent = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity activity = Robolectric.buildActivity(CloseAccountActivity.class, closeIntent).setup().get();
        PreferenceFragmentHost fragment = (PreferenceFragmentHost) ((CloseAccountActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("closeaccount");
        View button = fragment.requireView().findViewById(R.id.close_account_confirm);
        button.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing() && !button.isEnabled(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void confirmDeletesTheAccountAndEndsWithOk() throws Exception {
        String token = syncserver.WebLogin.token(account.server, "chef", "secret");
        assertEquals(200, accountStatus(account.server.url(), token));

        Activity activity = confirm(token);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(401, accountStatus(account.server.url(), token));
        // Back in the settings, the closed account is signed out.
        Shadows.shadowOf(settings).receiveResult(closeIntent, Activity.RESULT_OK, null);
        assertFalse(PreferenceUtils.getDefaultPreferences(settings).contains("sync_token"));
    }

    @Test
    public void refusedDeleteKeepsTheScreenOpen() throws Exception {
        Activity activity = confirm("not-a-token");

        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.close_account_confirm).isEnabled());
    }
}
