// Stands in for Google datatransport's numbered module providers (no transport service here): 14 = the wall clock, others the scheduling config.
package pools;

import providers.ValueProvider;
import uploads.SchedulingConfig;

public final class IndexedProvider implements ValueProvider {
    private final int kind;

    public IndexedProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return kind == 14 ? (Object) System.currentTimeMillis() : new SchedulingConfig();
    }
}
