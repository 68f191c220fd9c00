// Stands in for Google Mobile Ads' signal generator (no ads SDK core here): its ping reporter and web-view init bookkeeping.
package signals;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalGenerator {
    public Object reporter;
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean webViewInitialized = new AtomicBoolean();

    /** The SDK core's web view is not here: the attempt is only logged. */
    public void initializeWebView() {
        Log.i("Ads", "No SDK core web view to initialize (attempt " + initAttempts.get() + ")");
    }
}
