package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFileHelperTest {

    @Test
    public void appendsStampedLinesToTheMailedLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = LogFileHelper.getLogFile(context);
        file.delete();

        LogFileHelper.INSTANCE.append(context, "User country : FR");
        // Callers without a context (the site-definition loader) write to the same file.
        LogFileHelper.INSTANCE.append(null, "Copying on SD Card file x.json");

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d User country : FR"));
        assertTrue(lines.get(1).endsWith(" Copying on SD Card file x.json"));
    }

    @Test
    public void keepsTheNewestHalfOnceTheFileIsTooLarge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = LogFileHelper.getLogFile(context);
        StringBuilder old = new StringBuilder();
        for (int i = 0; i < 50000; i++) {
            old.append("old line ").append(i).append('\n');
        }
        Files.write(file.toPath(), old.toString().getBytes(StandardCharsets.UTF_8));

        LogFileHelper.INSTANCE.append(context, "newest");

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertTrue(file.length() < old.length());
        assertTrue(lines.get(0).startsWith("old line "));
        assertTrue(lines.get(lines.size() - 1).endsWith(" newest"));
        assertTrue(lines.contains("old line 49999"));
    }
}
