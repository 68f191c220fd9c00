// Stands in for the Firebase Analytics (measurement) logger under its shrunk name: f = errors, m = verbose; both write to the Android log.
package w4;

import android.util.Log;

public final class V_2 {
    public final Channel f = new Channel(Log.ERROR);
    public final Channel m = new Channel(Log.VERBOSE);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void d(String message) {
            Log.println(priority, "FA", message);
        }

        public void e(String message, Object value) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
