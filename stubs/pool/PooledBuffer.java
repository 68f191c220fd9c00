// Stands in for the reusable object a library keeps pooled (only made and pooled here).
package pool;

public class PooledBuffer {
}
