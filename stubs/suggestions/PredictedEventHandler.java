// Stands in for the Facebook SDK's handler of a predicted app event (no Facebook service here): the event is only logged.
package suggestions;

import android.util.Log;

public final class PredictedEventHandler {
    private PredictedEventHandler() {
    }

    public static void handle(String event, String buttonText, float[] denseFeatures) {
        Log.d("FacebookSuggestedEvents", "predicted event " + event + " for " + buttonText);
    }
}
