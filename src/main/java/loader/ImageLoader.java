package loader;

/** Glide's model-loader role: what a CategoryItem builds. */
public interface ImageLoader {
}
