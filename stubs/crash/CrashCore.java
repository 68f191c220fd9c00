// Stands in for Firebase Crashlytics' core (no report service here): when it started and its worker threads.
package crash;

public class CrashCore {
    public final long startTime = System.currentTimeMillis();
    public final CrashHandler.Workers workers = new CrashHandler.Workers();
}
