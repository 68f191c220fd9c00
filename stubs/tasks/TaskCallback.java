// Stands in for Google Play services' result holder that completes a task (no Play services here).
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallback {
    private final TaskCompletionSource source;

    /** kind 4 = a listener registration. */
    public TaskCallback(int kind, TaskCompletionSource source) {
        this.source = source;
    }

    public void setResult(Object result) {
        source.trySetResult(result);
    }
}
