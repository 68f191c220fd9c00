package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import app.cookbook.ui.SettingsFragment;
import app.ralranor.importer.AppUtils;
import fr.lornerix.utils.ColorPickerPreference;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private SettingsActivity openSettingsFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(2131296615));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private static SettingsFragment settingsOf(SettingsActivity settings) {
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("CookBookPreferences");
    }

    private static GridLayout grid(View view) {
        if (view instanceof GridLayout) {
            return (GridLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridLayout found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void languageThemeAndFontAreApplied() {
        SettingsActivity settings = openSettingsFromDrawer();
        SettingsFragment fragment = settingsOf(settings);
        assertTrue(fragment.findPreference("lang").callChangeListener("fr"));
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        ListPreference theme = fragment.findPreference("theme");
        theme.callChangeListener(theme.getEntryValues()[theme.getEntryValues().length - 1]);
        ShadowLooper.idleMainLooper();
        DialogFragment restart = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("restartDialog");
        assertNotNull(restart);
        restart.dismiss();
        ShadowLooper.idleMainLooper();
        fragment.findPreference("font_size").callChangeListener("20");
        ShadowLooper.idleMainLooper();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("restartDialog"));
    }

    @Test
    public void imagesMoveToTheChosenFolderAndTheBackupFolderIsPicked() throws Exception {
        SettingsActivity settings = openSettingsFromDrawer();
        SettingsFragment fragment = settingsOf(settings);
        ListPreference images = fragment.findPreference("mycookbook_image_directory");
        File oldFolder = new File(images.getValue());
        Files.write(new File(oldFolder, "1.jpg").toPath(), new byte[] {1, 2, 3});
        File newFolder = new File(app.getFilesDir(), "pictures");

        images.callChangeListener(newFolder.getAbsolutePath());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(images.isEnabled());
        // The copy runs on its own thread and reports back through the main looper.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!images.isEnabled() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(new File(newFolder, "1.jpg").isFile());
        assertEquals(newFolder.getAbsolutePath(), prefs.getString("mycookbook_img_directory", null));

        fragment.findPreference("mycookbook_backup_directory").performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void accountSignInAndSignOut() {
        SettingsActivity settings = openSettingsFromDrawer();
        SettingsFragment fragment = settingsOf(settings);
        AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.forLanguageTags("de"));
        fragment.findPreference("sync_account").performClick();
        Intent login = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(fr.lornerix.sync.AuthenticationActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Uri.parse("https://www.recipebox.example/de/app/login/?next=/api/login/"), login.getData());

        // What the sign-in page leaves behind before it returns RESULT_OK.
        prefs.edit().putString("sync_token", "token").putString("sync_username", "chef").commit();
        fragment.onActivityResult(0, Activity.RESULT_OK, null);
        assertTrue(fragment.findPreference("sync_account").getTitle().toString().endsWith(" chef"));
        assertTrue(fragment.findPreference("sync_logout").isEnabled());

        fragment.findPreference("sync_logout").performClick();
        assertFalse(prefs.contains("sync_token"));
        assertFalse(fragment.findPreference("sync_logout").isEnabled());
        assertEquals(app.getString(fr.lornerix.R.string.sync_create_account), fragment.findPreference("sync_account").getTitle().toString());
    }

    @Test
    public void logIsMailedAndColoursArePickedAndReset() {
        SettingsActivity settings = openSettingsFromDrawer();
        SettingsFragment fragment = settingsOf(settings);
        fragment.findPreference("setting_debug_send").performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

        ColorPickerPreference summary = fragment.findPreference("summary_color");
        int themeColor = AppUtils.getSummaryColor(settings);
        summary.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("color_summary_color");
        grid(picker.getDialog().getWindow().getDecorView()).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(summary.colors[2], prefs.getInt("summary_color", 0));
        assertEquals(summary.colors[2], summary.selectedColor);

        fragment.findPreference("color_reset").performClick();
        assertEquals(themeColor, summary.selectedColor);
    }

    @Test
    public void gdprScreenTurnsCrashReportsOff() {
        SettingsActivity settings = openSettingsFromDrawer();
        settingsOf(settings).findPreference("gdpr").performClick();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat gdpr = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("gdpr");
        TwoStatePreference crashReports = gdpr.findPreference("setting_crashreports");
        crashReports.setChecked(true);
        crashReports.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("setting_crashreports", true));
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("restartDialog"));
        // Back returns to the settings list.
        settings.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(settingsOf(settings));
    }
}
