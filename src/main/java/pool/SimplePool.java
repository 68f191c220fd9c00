package pool;

import androidx.core.util.Pools;

/**
 * A fixed-size object pool (androidx Pools.SimplePool) under the names the factory pool calls:
 * g takes an instance out (null when empty), a hands one back (false when full).
 */
public class SimplePool extends Pools.SimplePool<Object> {
    public SimplePool(int maxPoolSize) {
        super(maxPoolSize);
    }

    public Object g() {
        return acquire();
    }

    public boolean a(Object instance) {
        return release(instance);
    }
}
