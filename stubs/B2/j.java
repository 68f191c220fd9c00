// Stands in for the Facebook SDK's file-download task under its shrunk name: fetches url into file, then tells the callback.
package B2;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class j extends AsyncTask<String, Void, Boolean> {
    public final String url;
    public final File file;
    public final i_2 callback;

    public j(String url, File file, i_2 callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... unused) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.w("FileDownloadTask", "Download failed: " + url, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            callback.c(file);
        }
    }
}
