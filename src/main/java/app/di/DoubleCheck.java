/*
 * Wraps a Provider so that the value from its first get is cached in instance and returned by
 * every later call. The instance field holds UNINITIALIZED until then, and provider is dropped
 * once a value is stored.
 */
package app.di;

public final class DoubleCheck implements Provider {

    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;

    public volatile Provider provider;

    /**
     * A DoubleCheck built here, rather than through of, has instance null, so get returns null
     * without calling any provider.
     */
    public DoubleCheck() {
    }

    /**
     * Passing a DoubleCheck returns it unchanged, so wrapping twice adds no second cache layer.
     */
    public static Provider of(final Provider provider) {
        if (provider instanceof DoubleCheck) {
            return provider;
        }

        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = provider;

        return doubleCheck;
    }

    @Override
    public final Object get() {
        // This volatile read is the lock-free fast path once a value is stored.
        Object value = instance;
        if (value != UNINITIALIZED) {
            return value;
        }
        // Double-checked locking; the factory is released once the value is cached
        synchronized (this) {
            value = instance;
            if (value == UNINITIALIZED) {
                value = provider.get();
                // The lock is reentrant, so provider.get may have called this get on the same
                // thread and stored a value; a different one fails.
                Object interval = instance;
                if (interval != UNINITIALIZED && interval != value) {
                    throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning different results: "
                                    + interval
                                    + " & "
                                    + value
                                    + ". This is likely due to a circular dependency.");
                }

                instance = value;
                provider = null;
            }
        }
        return value;
    }
}
