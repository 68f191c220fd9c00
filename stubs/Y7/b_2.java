// Stands in for the Facebook SDK's on-device model file helpers under their shrunk name: the folder the model files go in.
package Y7;

import java.io.File;

public final class b_2 {
    private b_2() {
    }

    /** The instrument report in file (its JSON is null when unreadable). */
    public static I2.d_2 k(File file) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            return new I2.d_2(new org.json.JSONObject(crash.CloseHelper.readStream(in)));
        } catch (Exception e) {
            return new I2.d_2(null);
        }
    }

    public static File h() {
        File dir = new File(com.facebook.s_2.a().getFilesDir(), "facebook_ml/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
