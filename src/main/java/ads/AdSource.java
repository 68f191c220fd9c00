package ads;

import java.io.EOFException;

/**
 * Glide's image-header byte reader under an invented name (private in Glide's
 * DefaultImageHeaderParser): big-endian reads that end with EOFException past the data.
 */
public interface AdSource {
    int readUInt16() throws EOFException;

    short readUInt8() throws EOFException;

    int read(byte[] bytes, int length);

    long skip(long count);
}
