// Stands in for Firebase Crashlytics' task waiting helper (no report service here): waits a few seconds at most.
package crash;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TaskAwaiter {
    private TaskAwaiter() {
    }

    public static <T> T await(Future<T> task) throws Exception {
        return task.get(4, TimeUnit.SECONDS);
    }
}
