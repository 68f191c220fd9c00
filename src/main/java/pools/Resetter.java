package pools;

/**
 * Clears an instance before it goes back into its pool.
 */
public interface Resetter {
    void reset(Object instance);
}
