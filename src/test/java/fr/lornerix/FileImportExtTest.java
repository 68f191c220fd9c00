package fr.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.google.common.reflect.p_2;
import fr.lornerix.activity.MainActivity;

/** A recipe file opened from another app (VIEW intent) is imported, then the recipe list shows. */
@RunWith(RobolectricTestRunner.class)
public class FileImportExtTest {

    @Test
    public void openedFileIsImportedThenTheRecipeListShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(context.getCacheDir(), "tart.hcb");
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><HCB><Recipe name=\"Lemon tart\">"
                + "<ingr qty=\"3\" name=\"lemons\"/><Dir>Bake the crust.</Dir></Recipe></HCB>").getBytes(StandardCharsets.UTF_8));

        FileImportExt opener = Robolectric.buildActivity(FileImportExt.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        Intent importIntent = shadowOf(opener).getNextStartedActivityForResult().intent;
        assertEquals(DbImport.class.getName(), importIntent.getComponent().getClassName());
        assertEquals(1, importIntent.getExtras().getInt("mode"));

        DbImport dbImport = Robolectric.buildActivity(DbImport.class, importIntent).setup().get();
        for (int i = 0; i < 500 && !dbImport.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dbImport.isFinishing());
        p_2 db = new p_2(context);
        assertTrue(db.I("Lemon tart"));
        db.q();

        shadowOf(opener).receiveResult(importIntent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(opener).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opener.isFinishing());
    }
}
