package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.lornerix.DbImport;

/** Zip import: a backup archive is unpacked into the import folder, never outside it. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private DbImport importScreen;
    private File target;

    @Before
    public void setUp() throws IOException {
        importScreen = Robolectric.buildActivity(DbImport.class).get();
        target = temp.newFolder("out");
    }

    private DocumentFile zip(String... namesAndTexts) throws IOException {
        File file = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return DocumentFile.fromFile(file);
    }

    @Test
    public void unpacksArchiveAndReturnsTheEntryWithTheSuffix() throws IOException {
        DocumentFile archive = zip("images/a.jpg", "jpeg", "recipes.mx2", "<mx2/>");

        String found = CommonUtils.unzipFromUri(archive, target, importScreen, ".mx2");

        assertEquals(new File(target, "recipes.mx2").getAbsolutePath(), found);
        assertEquals("<mx2/>", new String(Files.readAllBytes(new File(found).toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "images/a.jpg").isFile());
    }

    @Test
    public void entriesLeavingTheTargetFolderAbortTheImport() throws IOException {
        DocumentFile parentEscape = zip("../evil.txt", "x");
        assertThrows(IOException.class, () -> CommonUtils.unzipFromUri(parentEscape, target, importScreen, null));
        assertFalse(new File(target.getParentFile(), "evil.txt").exists());

        // A sibling folder whose name only starts with the target's is outside it too.
        DocumentFile siblingEscape = zip("../out2/evil.txt", "x");
        assertThrows(IOException.class, () -> CommonUtils.unzipFromUri(siblingEscape, target, importScreen, null));
        assertFalse(new File(target.getParentFile(), "out2/evil.txt").exists());
    }
}
