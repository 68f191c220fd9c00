// Stands in for Google datatransport's numbered clock suppliers (no transport service here): 14 = the uptime clock.
package pools;

import android.os.SystemClock;

import providers.ValueProvider;

public final class IndexedSupplier implements ValueProvider {
    public IndexedSupplier(int kind) {
    }

    @Override
    public Object get() {
        return SystemClock.elapsedRealtime();
    }
}
