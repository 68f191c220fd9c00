package app.recipe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.ExportTools;
import com.google.common.reflect.p_2;
import fr.lornerix.DbImport;
import fr.lornerix.R;
import fr.lornerix.activity.FileImportExport2;

/** The local backups tab: the backup files listed, one imported, shared or deleted. */
@RunWith(RobolectricTestRunner.class)
public class FileImportExportFragmentTest {
    private static final String OLD = "MyCookBook_Backup_2024-01-01";
    private static final String NEW = "MyCookBook_Backup_2024-01-02";

    private final Context context = RuntimeEnvironment.getApplication();
    private p_2 db;
    private FileImportExport2 activity;

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        db = new p_2(context);
        RecipeData recipe = new RecipeData();
        recipe.name = "Lemon tart";
        recipe.ingredients = "3 lemons";
        recipe.directions = "Bake the crust.";
        db.v(recipe);
        ExportTools.backup(null, db, OLD, ".mcb", StandardCharsets.UTF_8, null, null, context, true, true);
        DocumentFile old = app.util2.AppUtils.getBackupDirectory(context).findFile(OLD + ".mcb");
        new java.io.File(old.getUri().getPath()).setLastModified(System.currentTimeMillis() - 86400000L);
        ExportTools.backup(null, db, NEW, ".xml", StandardCharsets.UTF_8, null, null, context, true, true);
        activity = Robolectric.buildActivity(FileImportExport2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        db.q();
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the folders it first resolved, and every test has folders of its own. */
    private static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private FileImportExportFragment page() {
        return (FileImportExportFragment) activity.findCurrentPage();
    }

    private ArrayList<String> listed() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < page().listView.getAdapter().getCount(); i++) {
            names.add(page().items[i].url);
        }
        return names;
    }

    /** Taps the file's row, then the action bar item. */
    private void act(String file, int item) {
        FileImportExportFragment page = page();
        int position = listed().indexOf(file);
        page.listView.performItemClick(page.listView.getAdapter().getView(position, null, page.listView), position, position);
        assertEquals(file, page.actionMode.getTitle());
        page.actionMode.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listedBackupIsImportedInTheChosenMode() throws Exception {
        assertEquals("newest first", java.util.Arrays.asList(NEW + ".xml", OLD + ".mcb"), listed());
        db.A();

        act(OLD + ".mcb", R.id.import_selected_sources);
        FileNameDialog dialog = (FileNameDialog) activity.getSupportFragmentManager().findFragmentByTag("importDialog");
        // The first choice (shown at first) adds only the recipes whose title is new.
        assertEquals(dialog.firstLabel, dialog.nameInput.getText().toString());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // (The screen asked for the storage permission when it opened.)
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(DbImport.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getExtras().getInt("mode"));
        DbImport dbImport = Robolectric.buildActivity(DbImport.class, started).setup().get();
        for (int i = 0; i < 500 && !dbImport.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(db.I("Lemon tart"));
    }

    @Test
    public void backupIsSharedThenDeleted() throws Exception {
        act(NEW + ".xml", R.id.close_selected_source);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", shared.getScheme());
        assertTrue(shared.toString(), shared.getPath().endsWith(NEW + ".xml"));

        act(NEW + ".xml", R.id.delete_selected_sources);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Collections.singletonList(OLD + ".mcb"), listed());
        assertEquals(null, app.util2.AppUtils.getBackupDirectory(context).findFile(NEW + ".xml"));
        assertNotNull(app.util2.AppUtils.getBackupDirectory(context).findFile(OLD + ".mcb"));
    }
}
