// Stands in for the Google Mobile Ads SDK's ad request manager: owns the task queue.
package app.adrequest;

public final class AdRequestManager {
    public final AdTaskQueue taskQueue = new AdTaskQueue();

    public static void checkInitialized(AdTaskQueue taskQueue) {
        if (taskQueue == null) {
            throw new IllegalStateException("ad request manager not initialized");
        }
    }
}
