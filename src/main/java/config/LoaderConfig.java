package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Glide's cache of model-loader results (ModelCache), keyed by model; kind is its size class.
 */
public final class LoaderConfig {
    public final int kind;
    public final Map<Object, Object> cache = new HashMap<>();

    public LoaderConfig(int kind) {
        this.kind = kind;
    }
}
