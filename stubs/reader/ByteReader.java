// Stands in for Glide's private image-header byte reader interface (DefaultImageHeaderParser.Reader), which Glide does not expose.
package reader;

import java.io.IOException;

public interface ByteReader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    long skip(long total) throws IOException;

    int readBytes(byte[] buffer, int byteCount) throws IOException;

    /** The stream ended before any byte was read. */
    final class EndOfFileException extends IOException {
        public EndOfFileException() {
            super("Unexpectedly reached end of a file");
        }
    }
}
