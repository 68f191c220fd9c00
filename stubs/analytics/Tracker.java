// Stand-in for the Google Analytics tracker: keeps the hits it is sent (no analytics service here).
package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public boolean enabled;
    private final Map<String, String> params = new HashMap<>();
    public final List<Map<String, String>> sent = new ArrayList<>();

    /** Sets a parameter (e.g. "&cd", the screen name) sent with every later hit. */
    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        if (!enabled) return;
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        sent.add(all);
    }
}
