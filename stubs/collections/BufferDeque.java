// Stands in for the deque kotlinx.serialization's internal char-array pool keeps its arrays in.
package collections;

import java.util.ArrayDeque;

public final class BufferDeque extends ArrayDeque<char[]> {
}
