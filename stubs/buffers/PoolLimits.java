// Stands in for kotlinx.serialization's internal char-array pool limit (not a public API).
package buffers;

public final class PoolLimits {
    /** At most this many chars stay pooled. */
    public static final int MAX_TOTAL_SIZE = 2 * 1024 * 1024;

    private PoolLimits() {
    }
}
