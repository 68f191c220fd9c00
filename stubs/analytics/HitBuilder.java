// Stand-in for the Google Analytics hit builder: collects a hit's parameters.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder {
    private final Map<String, String> params = new HashMap<>();

    public HitBuilder set(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
