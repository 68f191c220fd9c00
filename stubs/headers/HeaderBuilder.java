// Stands in for a library's request-header builder (no server here): the header values collected so far.
package headers;

import java.util.HashMap;
import java.util.Map;

public class HeaderBuilder {
    public final Map<String, String> values = new HashMap<>();
}
