// Stands in for Google datatransport's runtime (no transport service here): the parts it is built from.
package runtime;

import pools.IndexedProvider;
import pools.IndexedSupplier;
import schedulers.WorkScheduler;
import uploads.EventUploader;
import uploads.WorkSetup;

public final class DeliveryRuntime {
    public final IndexedProvider wallClock;
    public final IndexedSupplier uptimeClock;
    public final WorkScheduler scheduler;
    public final EventUploader uploader;
    public final WorkSetup workSetup;

    public DeliveryRuntime(IndexedProvider wallClock, IndexedSupplier uptimeClock, WorkScheduler scheduler,
            EventUploader uploader, WorkSetup workSetup) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.workSetup = workSetup;
    }
}
