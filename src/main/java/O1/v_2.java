package O1;

/**
 * Glide's MultiModelLoaderFactory under its shrunk name: the registry a loader factory builds
 * from.
 */
public class v_2 {
}
