package loaders;

import config.LoaderConfig;

import loading.Loader;

/**
 * Glide's loader of URL models, with its model cache.
 */
public final class ConfigLoader implements Loader {
    public final LoaderConfig cache;

    public ConfigLoader(LoaderConfig cache) {
        this.cache = cache;
    }
}
