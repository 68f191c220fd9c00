package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * An atomically updated state slot.
 */
public final class TableCache {
    public static final AtomicReferenceFieldUpdater<TableCache, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(TableCache.class, Object.class, "state");

    private volatile Object state;

    public TableCache(Object initialState) {
        state = initialState;
    }

    public boolean compareAndSetState(Object expected, Object update) {
        return stateUpdater.compareAndSet(this, expected, update);
    }
}
