// Stands in for kotlinx.serialization's internal char-array pool (not a public API): the pooled arrays and their total length.
package buffers;

import collections.BufferDeque;

public final class CharBufferPool {
    public int totalSize;
    public final Object arrays = new BufferDeque();
}
