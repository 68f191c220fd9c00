package codec;

import java.io.File;

/**
 * Writes data to a cache file; false when it could not be written.
 */
public interface Encoder {
    boolean writeStream(Object data, File file, EncodeOptions options);
}
