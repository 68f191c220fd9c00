// Stands in for kotlinx.serialization's internal char-array pool holder (not a public API).
package buffers;

public final class CharArrays {
    public static final CharBufferPool POOL = new CharBufferPool();

    private CharArrays() {
    }
}
