package glideutil;

import com.bumptech.glide.util.Preconditions;

/**
 * Glide's argument checks.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
