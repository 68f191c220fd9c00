package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.SettingsFragment;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.utils.ColorPickerPreference;
import syncserver.SyncServer;
import syncserver.WebLogin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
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
        ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("restartDialog")).dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.findPreference("recipelist_layout").callChangeListener("recipelist_layout_list"));
        ShadowLooper.idleMainLooper();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("restartDialog"));
    }

    @Test
    public void imagesMoveToTheChosenFolderAndTheBackupFolderIsChanged() throws Exception {
        SettingsActivity settings = openSettingsFromDrawer();
        SettingsFragment fragment = settingsOf(settings);
        ListPreference images = fragment.findPreference("mycookbook_image_directory");
        File oldFolder = new File(images.getValue());
        Files.write(new File(oldFolder, "1.jpg").toPath(), new byte[] {1, 2, 3});
        File newFolder = new File(app.getFilesDir(), "pictures");

        images.callChangeListener(newFolder.getAbsolutePath());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The copy runs on its own thread (the folder entry is disabled meanwhile) and reports back
        // through the main looper; a small copy may be done within the first idle.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (!images.isEnabled() && System.currentTimeMillis() < end);
        assertTrue(new File(newFolder, "1.jpg").isFile());
        assertEquals(newFolder.getAbsolutePath(), prefs.getString("mycookbook_img_directory", null));

        // The backup folder lives on external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        fragment.findPreference("mycookbook_backup_directory").performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The folder the user picks (no backup to move yet); the warning's "yes" takes it.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ARecipeBackups");
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Stored as the tree's root document.
        assertEquals(tree + "/document/primary%3ARecipeBackups", prefs.getString("mycookbook_bck_directory", null));
        String summary = fragment.findPreference("mycookbook_backup_directory").getSummary().toString();
        assertTrue(summary, summary.contains("RecipeBackups"));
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
    public void gdprScreenTurnsEachConsentOff() {
        SettingsActivity settings = openSettingsFromDrawer();
        settingsOf(settings).findPreference("gdpr").performClick();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat gdpr = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("gdpr");
        // Analytics and crash reports stop at the next start, which the restart dialog offers.
        for (String key : new String[] {"setting_personalized_ads", "setting_analytics", "setting_crashreports"}) {
            TwoStatePreference consent = gdpr.findPreference(key);
            consent.setChecked(true);
            consent.performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(key, prefs.getBoolean(key, true));
            DialogFragment restart = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("restartDialog");
            assertEquals(key, !key.equals("setting_personalized_ads"), restart != null);
            if (restart != null) {
                restart.dismiss();
                ShadowLooper.idleMainLooper();
            }
        }
        // Back returns to the settings list.
        settings.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(settingsOf(settings));
    }

    @Test
    public void autoDeleteAsksBeforeRemovingTheRecipesDeletedOnTheWeb() {
        p_2 db = new p_2(app);
        long pancakes = db.v(new RecipeData("Pancakes", "", "", "flour", "Mix.", ""));
        long soup = db.v(new RecipeData("Soup", "", "", "water", "Boil.", ""));
        // What a sync leaves for a recipe deleted on the web.
        ((CookbookDatabaseHelper) db.c).getWritableDatabase().execSQL("update recipes set serverId=-1 where _id=?", new Object[] {soup});
        SettingsActivity settings = openSettingsFromDrawer();
        CheckBoxPreference autoDelete = settingsOf(settings).findPreference("sync_auto_delete");

        autoDelete.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("sync_auto_delete")).getDialog();
        assertEquals(app.getString(fr.lornerix.R.string.sync_count, "1"), ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("sync_auto_delete", true));
        assertFalse(autoDelete.isChecked());
        assertEquals("Soup", db.s0(soup).name);

        autoDelete.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("sync_auto_delete", false));
        assertNull(db.s0(soup));
        assertEquals("Pancakes", db.s0(pancakes).name);
        db.q();
    }

    @Test
    public void syncNowSendsTheRecipesAndClosingTheAccountSignsOut() throws Exception {
        work.FreshWorkManager.drop();
        SyncServer server = new SyncServer(0);
        server.addUser("chef", "secret", "chef@mail.example");
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
        try {
            CookBookWebUtils.saveSyncToken(app, WebLogin.token(server, "chef", "secret"), "chef");
            p_2 db = new p_2(app);
            db.v(new RecipeData("Pancakes", "", "", "flour", "Mix.", ""));
            db.q();
            SettingsActivity settings = openSettingsFromDrawer();
            SettingsFragment fragment = settingsOf(settings);

            fragment.findPreference("sync_now").performClick();
            assertFalse(fragment.findPreference("sync_now").isEnabled());
            long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncNow").get();
            while ((work.isEmpty() || !work.get(0).getState().isFinished()) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
                work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncNow").get();
            }
            assertEquals("Pancakes", server.rows("chef", "recipes").get(0).getString("title"));

            fragment.findPreference("close_account").performClick();
            Intent close = shadowOf(settings).getNextStartedActivityForResult().intent;
            assertEquals(CloseAccountActivity.class.getName(), close.getComponent().getClassName());
            shadowOf(settings).receiveResult(close, Activity.RESULT_OK, null);
            assertFalse(prefs.contains("sync_token"));
            assertFalse(fragment.findPreference("close_account").isEnabled());
        } finally {
            System.clearProperty(AppUtils.SERVER_PROPERTY);
            server.stop();
        }
    }
}
