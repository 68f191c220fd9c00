// Stands in for Google Mobile Ads' overlay event dispatcher (no ads service here): the session and its events, logged.
package app.dispatch;

import android.util.Log;

import java.util.Map;

public class OverlayController {
    public String sessionId;
    public Object sessionData;
    public boolean active;

    public void dispatchEvent(Map<String, String> params, String event) {
        Log.d("Ads", event + " " + params);
    }
}
