// Stands in for Firebase Crashlytics' file store (no report service here): the folder its files go in.
package files;

import android.content.Context;

import java.io.File;

public class FileStore {
    public final Object filesDir;

    public FileStore(Context context) {
        filesDir = new File(context.getFilesDir(), ".com.google.firebase.crashlytics.files.v2");
    }
}
