package codec;

import com.bumptech.glide.load.Options;

/**
 * The options an encoder writes with (Glide Options).
 */
public final class EncodeOptions {
    public final Options options;

    public EncodeOptions(Options options) {
        this.options = options;
    }
}
