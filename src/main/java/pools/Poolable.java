package pools;

/**
 * An object that lives in a pool and knows whether it has been handed back.
 */
public interface Poolable {
    StateVerifier getStateVerifier();

    /** Whether the object is released to its pool, so that a use after release can be caught. */
    final class StateVerifier {
        public volatile boolean released;

        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
