// Stands in for a library-internal provider that serves the database through a cache.
package providers;

import cache.ModelCache;

public class CachedProvider {
    public final ModelCache cache;
    public final Object database;

    public CachedProvider(ModelCache cache, Object database) {
        this.cache = cache;
        this.database = database;
    }
}
