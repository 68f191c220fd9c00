package app.tasks.core;

/**
 * Called once the task it is added to completes, successfully or not.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
