package loading;

/**
 * Glide's ModelLoaderFactory: builds a loader from the loader registry.
 */
public interface ImageCallback {
    Loader createLoader(ImageRequest registry);
}
