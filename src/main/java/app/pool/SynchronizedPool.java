package app.pool;

import app.checks.ParameterChecks;

/**
 * Thread-safe pool. Both operations run under one lock object.
 */
public final class SynchronizedPool extends BasePool {
    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override // app.pool.BasePool
    public final boolean offer(Object obj) {
        // A null instance is rejected before the lock is taken.
        ParameterChecks.checkNotNull(obj, "instance");
        synchronized (this.lock) {
            return super.offer(obj);
        }
    }

    @Override // app.pool.BasePool
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }
}
