// Stands in for the Facebook SDK's suggested-events prediction history (no Facebook service here): kept in memory.
package app.tasks;

import java.util.HashMap;
import java.util.Map;

public final class PredictionHistory {
    private static final Map<String, String> predictions = new HashMap<>();

    private PredictionHistory() {
    }

    public static synchronized void addPrediction(String viewKey, String event) {
        if (viewKey != null && event != null) {
            predictions.put(viewKey, event);
        }
    }

    public static synchronized String getPrediction(String viewKey) {
        return predictions.get(viewKey);
    }
}
