package loader;

import android.content.res.Resources;

/** Glide's resource loader role: resource ids are read through the uri loader given. */
public final class ResourceUriLoader implements ImageLoader {
    public final Resources resources;
    public final Object uriLoader;

    public ResourceUriLoader(Resources resources, Object uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
