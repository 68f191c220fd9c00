package files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharTableTest {

    /** The sync compares this checksum of a local image with the server's before uploading it. */
    @Test
    public void md5GivesLowerCaseHex() throws Exception {
        String md5 = CharTable.md5(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8)));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5);
    }

    /** The backup list shows only the children of the backup folder that the filter accepts. */
    @Test
    public void listFilesKeepsAcceptedNames() throws Exception {
        File dir = Files.createTempDirectory("backups").toFile();
        new File(dir, "my_cookbook2024.mcb").createNewFile();
        new File(dir, "notes.txt").createNewFile();
        DocumentFile[] files = CharTable.listFiles(DocumentFile.fromFile(dir), (d, name) -> name.endsWith(".mcb"));
        String[] names = Arrays.stream(files).map(DocumentFile::getName).toArray(String[]::new);
        assertArrayEquals(new String[]{"my_cookbook2024.mcb"}, names);
    }

    /** A tree URI and the document URI of the same folder name the same place. */
    @Test
    public void treeAndDocumentUriOfOneFolderCompareEqual() {
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMyCookBook");
        Uri document = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMyCookBook/document/primary%3AMyCookBook");
        assertEquals(CharTable.toDisplayString(tree), CharTable.toDisplayString(document));
        assertEquals("primary:MyCookBook", CharTable.toDisplayString(tree));
    }
}
