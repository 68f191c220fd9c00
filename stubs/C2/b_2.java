// Stands in for the Facebook SDK's on-device model under its shrunk name (no inference here): the weights it was built from.
package C2;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    /** Stored weight names and the names the model uses (none are renamed here). */
    public static final HashMap<String, String> m = new HashMap<>();

    public final Map<String, a_2> weights;

    public b_2(Map<String, a_2> weights) {
        if (weights.isEmpty()) {
            throw new IllegalArgumentException("No model weights");
        }
        this.weights = weights;
    }
}
