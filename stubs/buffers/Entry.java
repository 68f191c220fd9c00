// Stands in for an entry of a library's internal buffer pool (no members are called).
package buffers;

public final class Entry {
}
