// Stands in for Google datatransport's job scheduler (no transport service here): what it would schedule with.
package uploads;

import android.content.Context;

import storage.EventStorage;

public final class PeriodicJobScheduler {
    public final Context context;
    public final EventStorage storage;
    public final SchedulingConfig config;

    public PeriodicJobScheduler(Context context, EventStorage storage, SchedulingConfig config) {
        this.context = context;
        this.storage = storage;
        this.config = config;
    }
}
