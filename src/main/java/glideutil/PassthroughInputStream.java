package glideutil;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The input stream of an image decode (Glide hands the source stream through unchanged).
 */
public class PassthroughInputStream extends FilterInputStream {
    public PassthroughInputStream(InputStream in) {
        super(in);
    }
}
