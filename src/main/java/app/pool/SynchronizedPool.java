/*
 * Makes the androidx SimplePool usable from several threads by running acquire and release while
 * holding a private lock object. The release method rejects a null instance through Kotlin's
 * parameter check.
 */
package app.pool;

import androidx.core.util.Pools;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedPool extends Pools.SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override
    public final boolean release(Object obj) {
        // The null check runs before the lock is taken, so a null argument fails without blocking
        // other threads.
        Intrinsics.checkNotNullParameter(obj, "instance");
        synchronized (this.lock) {
            return super.release(obj);
        }
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }
}
