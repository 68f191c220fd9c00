package loading;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * Glide's loaders of app resources: an asset loader (AssetManager and its fetcher factory) or a
 * resource-id loader handing on to a Uri loader.
 */
public final class ResourceLoader implements Loader {
    public final AssetManager assetManager;
    public final ImageListener fetcherFactory;
    public final Resources resources;
    public final Loader uriLoader;

    /** kind 0 = the asset loader. */
    public ResourceLoader(int kind, AssetManager assetManager, ImageListener fetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
        this.resources = null;
        this.uriLoader = null;
    }

    public ResourceLoader(Resources resources, Loader uriLoader) {
        this.assetManager = null;
        this.fetcherFactory = null;
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
