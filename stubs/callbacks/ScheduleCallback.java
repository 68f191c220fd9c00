// Stands in for Google datatransport's schedule callback (no transport service here): null on success, else the failure.
package callbacks;

public interface ScheduleCallback {
    void onScheduled(Exception error);
}
