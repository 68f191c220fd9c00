package O1;

/**
 * Glide's ModelLoader under its shrunk name.
 */
public interface p_2 {
}
