package codec;

import java.security.MessageDigest;

/**
 * Adds an option's value to a cache key's digest.
 */
public interface Decoder {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}
