package O1;

/**
 * Glide's ModelLoaderFactory under its shrunk name.
 */
public interface q_2 {
    p_2 v(v_2 multiFactory);
}
