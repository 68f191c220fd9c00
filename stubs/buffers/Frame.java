// Stands in for a frame handed to a library's internal processor (no members are called).
package buffers;

public class Frame {
}
