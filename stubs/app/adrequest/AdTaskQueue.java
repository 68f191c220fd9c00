// Stands in for the Google Mobile Ads SDK's ad request task queue: tasks run in the order queued.
package app.adrequest;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdTaskQueue {
    private final Executor executor = Executors.newSingleThreadExecutor();

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
