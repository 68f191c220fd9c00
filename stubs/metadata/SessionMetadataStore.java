// Stands in for Firebase Crashlytics' session metadata store (no Firebase here): files per session in one folder.
package metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionMetadataStore {
    public static final Charset charset = StandardCharsets.UTF_8;
    public final FileStore fileStore;

    public SessionMetadataStore(File root) {
        fileStore = new FileStore(root);
    }

    /** The folder that holds each session's files. */
    public static final class FileStore {
        private final File root;

        public FileStore(File root) {
            this.root = root;
        }

        public File getSessionFile(String sessionId, String name) {
            File dir = new File(root, sessionId);
            dir.mkdirs();
            return new File(dir, name);
        }
    }

    public void writeKeyData(String sessionId, Map<String, String> keys, boolean internal) {
        File file = fileStore.getSessionFile(sessionId, internal ? "internal-keys" : "keys");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset)) {
            writer.write(new JSONObject(keys).toString());
        } catch (IOException e) {
            deleteSafely(file);
        }
    }

    public static String rolloutsToJson(List<?> rollouts) {
        JSONArray array = new JSONArray();
        for (Object rollout : rollouts) {
            array.put(String.valueOf(rollout));
        }
        return array.toString();
    }

    public static void deleteEmptyFile(File file, String message) {
        if (file.exists() && file.delete()) {
            android.util.Log.i("FirebaseCrashlytics", message);
        }
    }

    public static void deleteSafely(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
