package loading;

/**
 * Glide's ModelLoader: turns a model (e.g. a Uri) into data.
 */
public interface Loader {
}
