package app.tasks.core;

/**
 * Represents the source of a Task.
 *
 * @param <TResult> the type of the result of the associated Task
 */
public class ResultSource<TResult> {
    /**
     * The one task this source completes. getTask hands out this same instance, so consumers see
     * whatever the setters store.
     */
    private final CompletableTask<TResult> task;

    /**
     * Creates a new instance of ResultSource.
     */
    public ResultSource() {
        task = new CompletableTask<>();
    }

    /**
     * Gets the Task associated with this ResultSource.
     */
    public Task<TResult> getTask() {
        return this.task;
    }

    /**
     * Sets the error that is the reason for failure for the associated Task.
     */
    public void setException(Exception e) {
        // Completes the task only once. A second set on either setter reaches the task's
        // already-complete check. Use the try variants when completion may race.
        task.setException(e);
    }

    /**
     * Sets the result of a successful operation for the associated Task.
     */
    public void setResult(TResult result) {
        task.setResult(result);
    }

    /**
     * Attempts to set the error that is the reason for failure for the associated Task.
     *
     * @return true if the exception was set; otherwise, false.
     */
    public boolean trySetException(Exception e) {
        // Returns false and keeps the first outcome when the task is already complete.
        return task.trySetException(e);
    }

    /**
     * Attempts to set the result of a successful operation for the associated Task.
     *
     * @return true if the result was set; otherwise, false.
     */
    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }
}
