// Stands in for a library-internal cache that CachedProvider serves rows through: one value per key.
package cache;

import java.util.HashMap;

public class ModelCache extends HashMap<Object, Object> {
}
