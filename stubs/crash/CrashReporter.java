// Stand-in for Firebase Crashlytics: remembers whether crash-report collection was switched on (no report service here).
package crash;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public boolean collectionEnabled;
    /** The worker the reports are handled on. */
    public final BackgroundWorker backgroundWorker = new BackgroundWorker();
    /** Sends the stored reports: there is no report service here, so there are none to send. */
    public final ReportingCoordinator reportingCoordinator = new ReportingCoordinator();

    /** Completed once the reports left from earlier sessions were dealt with. */
    public final TaskCompletionSource<Void> unsentReportsHandled = new TaskCompletionSource<>();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void enableCollection() {
        collectionEnabled = true;
    }

    /** Logs the app-exception events of earlier sessions: none are recorded here. */
    public static Task<Void> logAppExceptionEvents(CrashReporter reporter) {
        return Tasks.forResult(null);
    }

    /** Readies the stored reports for sending: none are stored here. */
    public static void prepareReports(CrashReporter reporter) {
        Log.d("FirebaseCrashlytics", "No stored reports to prepare");
    }

    public static final class BackgroundWorker {
        public final Executor executor = Executors.newSingleThreadExecutor();
    }

    public static final class ReportingCoordinator {
        public Task<Void> sendReports(Executor executor, String sessionId) {
            return Tasks.forResult(null);
        }
    }
}
