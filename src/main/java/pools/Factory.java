package pools;

/**
 * Makes a new instance for a pool that is empty.
 */
public interface Factory {
    Object create();
}
