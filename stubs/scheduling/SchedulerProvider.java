// Stands in for Google datatransport's scheduler provider (no transport service here).
package scheduling;

import providers.ValueProvider;

public interface SchedulerProvider extends ValueProvider {
}
