package I1;

import com.bumptech.glide.load.Options;

/**
 * Glide's Options under its shrunk name.
 */
public final class h_2 {
    public final Options options = new Options();
}
