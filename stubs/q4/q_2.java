// Stands in for Google UMP's consent form under its shrunk name (no consent service here): a() takes the form's consent:// messages (only logged), g.i = the pending load-failure listener.
package q4;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class q_2 {
    public final Loader g = new Loader();

    public void a(String message) {
        Log.d("UserMessagingPlatform", "Consent form message not handled (no consent service): " + message);
    }

    public static final class Loader {
        public final AtomicReference<i_2> i = new AtomicReference<>();
    }
}
