package loader;

/** Glide's model-loader factory role of the merged classes: builds a loader from the factory registry. */
public interface CategoryItem {
    ImageLoader createDelegate(ImageRequest request);
}
