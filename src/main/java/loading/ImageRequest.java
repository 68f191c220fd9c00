package loading;

import java.util.HashMap;
import java.util.Map;

/**
 * Glide's registry of model loaders (MultiModelLoaderFactory): build gives the loader of one
 * model class to one data class.
 */
public final class ImageRequest {
    private final Map<String, Loader> loaders = new HashMap<>();

    public void register(Class<?> modelClass, Class<?> dataClass, Loader loader) {
        loaders.put(modelClass.getName() + "->" + dataClass.getName(), loader);
    }

    public Loader build(Class<?> modelClass, Class<?> dataClass) {
        Loader loader = loaders.get(modelClass.getName() + "->" + dataClass.getName());
        if (loader == null) {
            throw new IllegalStateException("No loader from " + modelClass + " to " + dataClass);
        }
        return loader;
    }
}
