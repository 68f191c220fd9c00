// Stands in for Firebase Crashlytics' crash controller (no report service here): its worker threads.
package crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashHandler {
    public final Workers workers = new Workers();

    public static final class Workers {
        /** The worker the reports are written on (its thread is named "crashlytics-common"). */
        public final ExecutorService common = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "crashlytics-common");
            thread.setDaemon(true);
            return thread;
        });
        /** The worker breadcrumbs and report files are written on. */
        public final ExecutorService diskWorker = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "crashlytics-disk-write");
            thread.setDaemon(true);
            return thread;
        });
    }
}
