// Stands in for the Facebook SDK's instrument report files under their shrunk name (no Facebook server to send them to).
package a;

import android.util.Log;

import com.facebook.internal.S_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

public final class a_2 {
    private a_2() {
    }

    /** The report folder. */
    public static File k() {
        File dir = new File(com.facebook.s_2.a().getCacheDir(), "instrument");
        return dir.exists() || dir.mkdirs() ? dir : null;
    }

    /** The report file's JSON, or null when it can't be read. */
    public static JSONObject p(String fileName) {
        File dir = k();
        if (dir == null) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(new File(dir, fileName))) {
            return new JSONObject(crash.CloseHelper.readStream(in));
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends the reports under key: no Facebook server here, so they are kept. */
    public static void q(String key, JSONArray reports, S_2 callback) {
        Log.d("InstrumentUtility", "Facebook is not available: " + reports.length() + " " + key + " not sent");
    }
}
