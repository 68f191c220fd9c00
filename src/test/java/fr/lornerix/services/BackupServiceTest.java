package fr.lornerix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.ExportTools;
import com.google.common.reflect.p_2;
import fr.lornerix.activity.MainActivity;
import prefs.PreferenceUtils;

/** The automatic backup: started with the app, it writes the day's backup and keeps the newest ones. */
@RunWith(RobolectricTestRunner.class)
public class BackupServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final String today = "MyCookBook_Backup_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private p_2 db;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        db = new p_2(context);
        RecipeData recipe = new RecipeData();
        recipe.name = "Lemon tart";
        recipe.ingredients = "3 lemons";
        recipe.directions = "Bake the crust.";
        db.v(recipe);
    }

    @After
    public void tearDown() {
        db.q();
    }

    /** The backup files of the backup folder, by name. */
    private ArrayList<String> backups() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        for (DocumentFile file : app.util2.AppUtils.getBackupDirectory(context).listFiles()) {
            if (file.getName().startsWith("MyCookBook_Backup_")) {
                names.add(file.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** A backup file made earlier (days ago), as an older run of the app left it. */
    private void oldBackup(String date, int daysAgo) throws Exception {
        File file = new File(app.util2.AppUtils.getBackupDirectory(context).getUri().getPath(), "MyCookBook_Backup_" + date + ".mcb");
        assertTrue(file.createNewFile());
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L);
    }

    @Test
    public void appStartRunsTheBackupServiceWhichWritesTodaysBackup() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(context).getNextStartedService();
        while (started != null && !BackupService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(context).getNextStartedService();
        }
        assertNotNull(started);

        BackupService service = Robolectric.buildService(BackupService.class, started).create().get();
        service.onStartCommand(started, 0, 7);
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(backups().toString(), backups().contains(today + ".mcb"));
    }

    @Test
    public void backupIsSkippedWhileRecentAndOnlyTheNewestAreKept() throws Exception {
        oldBackup("2024-01-01", 0);
        ExportTools.autoBackup(context);
        assertEquals("the last backup is less than a day old", Arrays.asList("MyCookBook_Backup_2024-01-01.mcb"), backups());

        new File(app.util2.AppUtils.getBackupDirectory(context).getUri().getPath(), "MyCookBook_Backup_2024-01-01.mcb")
                .setLastModified(System.currentTimeMillis() - 20 * 86400000L);
        for (int day = 2; day <= 7; day++) {
            oldBackup("2024-01-0" + day, 10 - day);
        }
        PreferenceUtils.getDefaultPreferences(context).edit().putString("backup_nb", "3").commit();
        ExportTools.autoBackup(context);
        assertEquals(Arrays.asList("MyCookBook_Backup_2024-01-05.mcb", "MyCookBook_Backup_2024-01-06.mcb",
                "MyCookBook_Backup_2024-01-07.mcb", today + ".mcb"), backups());

        PreferenceUtils.getDefaultPreferences(context).edit().putString("backup_frequency", "-1").commit();
        new File(app.util2.AppUtils.getBackupDirectory(context).getUri().getPath(), today + ".mcb").delete();
        ExportTools.autoBackup(context);
        assertEquals("turned off", 3, backups().size());
    }
}
