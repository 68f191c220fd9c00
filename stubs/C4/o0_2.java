// Stands in for the Wear data layer's client under its shrunk name (a device link, not here): listeners registered by key.
package C4;

import java.util.HashMap;
import java.util.Map;

public class o0_2 {
    public final Registry E = new Registry();

    public static final class Registry {
        public final Map<Object, Object> listeners = new HashMap<>();

        /** Registers callback for key. */
        public void f0(o0_2 client, Object callback, Object key) {
            listeners.put(key, callback);
        }
    }
}
