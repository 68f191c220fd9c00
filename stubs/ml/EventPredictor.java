// Stands in for the Facebook SDK's on-device model manager: no model is ever downloaded here, so nothing is predicted.
package ml;

import java.util.concurrent.ConcurrentHashMap;

public final class EventPredictor {
    /** Loaded models by task; stays empty. */
    public static final ConcurrentHashMap<PredictionType, Object> models = new ConcurrentHashMap<>();

    private EventPredictor() {
    }

    /** One label per input row; null, as for any task whose model is not loaded. */
    public static String[] predict(PredictionType type, float[][] denseFeatures, String[] texts) {
        return null;
    }
}
