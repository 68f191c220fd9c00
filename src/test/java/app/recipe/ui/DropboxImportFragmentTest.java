package app.recipe.ui;

import static app.ralranor.importer.ExportToolsTest.nextStarted;
import static org.junit.Assert.assertArrayEquals;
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
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.oauth.DbxCredential;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.ExportTools;
import com.google.common.reflect.p_2;
import dropbox.DropboxServer;
import fr.lornerix.DbExport;
import fr.lornerix.DbImport;
import fr.lornerix.R;
import fr.lornerix.RecipeExport;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.SettingsActivity;
import session.DropboxSessionHolder;

/** The Dropbox tab of the import/export screen against a local Dropbox replacement. */
@RunWith(RobolectricTestRunner.class)
public class DropboxImportFragmentTest {
    private static final String BACKUP = "MyCookBook_Backup_2024-01-01.mcb";

    private final Context context = RuntimeEnvironment.getApplication();
    private DropboxServer server;
    private p_2 db;
    private FileImportExport2 activity;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new DropboxServer("token-1");
        System.setProperty("app.dropbox.url", server.url());
        linkAccount("token-1");
        db = new p_2(context);
        RecipeData recipe = new RecipeData();
        recipe.name = "Lemon tart";
        recipe.ingredients = "3 lemons";
        recipe.directions = "Bake the crust.";
        db.v(recipe);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.dropbox.url");
        DropboxSessionHolder.setCredential(null);
        AuthActivity.result = null;
        server.stop();
        db.q();
    }

    /** The credential the Dropbox sign-in stores. */
    private void linkAccount(String token) {
        context.getSharedPreferences("prefs", 0).edit()
                .putString("dropbox-credentials", new DbxCredential(token).toString()).commit();
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the import/export screen on its Dropbox tab and waits for the folder listing. */
    private DropboxImportFragment openDropboxTab() throws Exception {
        activity = Robolectric.buildActivity(FileImportExport2.class).setup().get();
        activity.tabLayout.getTabAt(1).select();
        waitUntil(() -> activity.findCurrentPage() instanceof DropboxImportFragment
                && ((DropboxImportFragment) activity.findCurrentPage()).items != null);
        return (DropboxImportFragment) activity.findCurrentPage();
    }

    private static ArrayList<String> listed(ItemListFragment page) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < page.listView.getAdapter().getCount(); i++) {
            names.add(page.items[i].url);
        }
        return names;
    }

    private void act(ItemListFragment page, String file, int item) {
        int position = listed(page).indexOf(file);
        page.listView.performItemClick(page.listView.getAdapter().getView(position, null, page.listView), position, position);
        page.actionMode.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInOnTheDropboxTabLinksTheAccount() throws Exception {
        context.getSharedPreferences("prefs", 0).edit().remove("dropbox-credentials").commit();
        server.putFile("/" + BACKUP, new byte[] {1});
        ActivityController<FileImportExport2> screen = Robolectric.buildActivity(FileImportExport2.class).setup();
        activity = screen.get();
        activity.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        // The sign-in screen sends the browser to Dropbox's sign-in page (app.dropbox.url: the replacement's).
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class,
                nextStarted(activity, AuthActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        java.net.HttpURLConnection browser = (java.net.HttpURLConnection) server.browse(
                shadowOf(auth.get()).getNextStartedActivity().getDataString());
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        // The page sends the browser back to the app, which exchanges the code for a token.
        auth.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(browser.getHeaderField("Location"))));
        assertTrue(auth.get().isFinishing());

        screen.pause().resume();
        waitUntil(() -> ((DropboxImportFragment) activity.findCurrentPage()).items != null);
        assertEquals(Arrays.asList(BACKUP), listed(activity.findCurrentPage()));
        assertNotNull(context.getSharedPreferences("prefs", 0).getString("dropbox-credentials", null));
    }

    @Test
    public void dropboxFileIsListedDownloadedAndImported() throws Exception {
        ExportTools.backup(null, db, BACKUP.replace(".mcb", ""), ".mcb", StandardCharsets.UTF_8, null, null, context, true, true);
        File local = new File(app.util2.AppUtils.getBackupDirectory(context).findFile(BACKUP).getUri().getPath());
        server.putFile("/" + BACKUP, Files.readAllBytes(local.toPath()));
        local.delete();
        db.A();

        DropboxImportFragment page = openDropboxTab();
        assertEquals(Arrays.asList(BACKUP), listed(page));
        act(page, BACKUP, R.id.import_selected_sources);
        FileNameDialog dialog = (FileNameDialog) activity.getSupportFragmentManager().findFragmentByTag("importDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> !page.progressDialog.isShowing());

        Intent importIntent = nextStarted(activity, DbImport.class);
        assertEquals(1, importIntent.getExtras().getInt("deleteFileAfterImport"));
        DbImport dbImport = Robolectric.buildActivity(DbImport.class, importIntent).setup().get();
        waitUntil(dbImport::isFinishing);
        assertTrue(db.I("Lemon tart"));
        assertFalse("the downloaded copy is removed", new File(context.getCacheDir(), BACKUP).exists());
    }

    @Test
    public void exportChosenOnTheDropboxTabIsUploaded() throws Exception {
        DropboxImportFragment page = openDropboxTab();
        assertEquals(0, page.items.length);

        // Export > all recipes > the format screen's OK, as the user goes through them.
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.export_recipes, 0);
        Intent exportIntent = nextStarted(activity, RecipeExport.class);
        assertEquals(1, exportIntent.getIntExtra("mode", 0));
        RecipeExport export = Robolectric.buildActivity(RecipeExport.class, exportIntent).setup().get();
        export.findViewById(R.id.checkbox_all).performClick();
        ((androidx.appcompat.widget.Toolbar) export.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.export_selected, 0);
        Intent formatIntent = nextStarted(export, DbExport.class);
        DbExport format = Robolectric.buildActivity(DbExport.class, formatIntent).setup().get();
        format.findViewById(R.id.exportOKButton).performClick();
        waitUntil(format::isFinishing);
        shadowOf(export).receiveResult(formatIntent, Activity.RESULT_OK, shadowOf(format).getResultIntent());
        assertTrue(export.isFinishing());
        shadowOf(activity).receiveResult(exportIntent, Activity.RESULT_OK, shadowOf(export).getResultIntent());

        String name = format.exportPath + ".mcb";
        waitUntil(() -> server.getFile("/" + name) != null && page.items != null && page.items.length == 1);
        File local = new File(app.util2.AppUtils.getBackupDirectory(context).findFile(name).getUri().getPath());
        assertArrayEquals(Files.readAllBytes(local.toPath()), server.getFile("/" + name));
        assertEquals(Arrays.asList(name), listed(page));
    }

    @Test
    public void exportOverSixteenMegabytesIsUploadedInASession() throws Exception {
        // Over the one-request limit (16 MiB): two 8 MiB parts and a rest (start, append, finish).
        byte[] big = new byte[2 * 8388608 + 1000];
        new java.util.Random(7).nextBytes(big);
        File file = new File(app.util2.AppUtils.getBackupDirectory(context).getUri().getPath(), BACKUP);
        Files.write(file.toPath(), big);
        DropboxImportFragment page = openDropboxTab();

        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.export_recipes, 0);
        shadowOf(activity).receiveResult(nextStarted(activity, RecipeExport.class), Activity.RESULT_OK,
                new Intent().putExtra("mode", 1).putExtra("fileUri", android.net.Uri.fromFile(file)));

        waitUntil(() -> server.getFile("/" + BACKUP) != null && page.items != null && page.items.length == 1);
        assertArrayEquals(big, server.getFile("/" + BACKUP));
    }

    @Test
    public void deletedDropboxFileLeavesTheFolder() throws Exception {
        server.putFile("/" + BACKUP, new byte[] {1});
        server.putFile("/notes.xml", new byte[] {2});
        DropboxImportFragment page = openDropboxTab();

        act(page, BACKUP, R.id.delete_selected_sources);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitUntil(() -> server.getFile("/" + BACKUP) == null && page.items != null && page.items.length == 1);
        assertEquals(Arrays.asList("notes.xml"), listed(page));
    }

    @Test
    public void refusedTokenStartsTheSignInAgain() throws Exception {
        linkAccount("expired");
        activity = Robolectric.buildActivity(FileImportExport2.class).setup().get();
        activity.tabLayout.getTabAt(1).select();
        waitUntil(() -> activity.findCurrentPage() instanceof DropboxImportFragment
                && !((DropboxImportFragment) activity.findCurrentPage()).linked);

        assertNull(context.getSharedPreferences("prefs", 0).getString("dropbox-credentials", null));
        nextStarted(activity, AuthActivity.class);
    }

    @Test
    public void disconnectingInTheSettingsRevokesTheToken() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentByTag("CookBookPreferences");
        fragment.findPreference("dropboxconnection").performClick();
        // The settings revoke the token on their own thread, then forget the credential.
        waitUntil(() -> DropboxSessionHolder.getClient() == null);

        DropboxSessionHolder.setCredential(new DbxCredential("token-1"));
        waitUntil(() -> {
            try {
                DropboxSessionHolder.getClient().files().listFolder("");
                return false;
            } catch (InvalidAccessTokenException e) {
                return true;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNull(context.getSharedPreferences("prefs", 0).getString("dropbox-credentials", null));
    }
}
