package pooling;

/**
 * A reusable item: its data and header are cleared before it goes back to its pool.
 */
public final class PooledItem {
    public Object data;
    public Object header;
}
