package app.tasks.core;

import com.google.android.gms.common.internal.s;

import java.util.concurrent.Executor;

/**
 * A class to hold a Task, with the ability to set exception and result. ResultSource is the
 * producer API, and Task is the consumer API.
 *
 * @param <TResult> the type of the result of the Task
 */
final class CompletableTask<TResult> extends Task<TResult> {
    /**
     * Guards completed, result and exception. Every flush of callbacks happens after this lock is
     * released.
     */
    private final Object lock;
    private final CallbackQueue<TResult> dispatcher;

    private boolean completed;
    private volatile boolean cancelled;
    private TResult result;
    private Exception exception;

    /**
     * Creates a new, not completed instance of an Task.
     */
    CompletableTask() {
        lock = new Object();
        dispatcher = new CallbackQueue<>();
    }

    /**
     * Assert that the task is not done.
     */
    private final void checkNotComplete() {
        s.b(!completed, "Task is already complete");
    }

    /**
     * If the task was completed, fire callback to redirect it to the proper executor thread.
     */
    private final void dispatchIfComplete() {
        // Only the completed check needs the lock. The flush below runs outside it.
        synchronized (lock) {
            if (!completed) {
                return;
            }
        }
        dispatcher.flush(this);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // Enqueue before checking completion. A listener added after completion is delivered by
        // this flush. One added before it is delivered by the completing setter's flush.
        this.dispatcher.enqueue(new CallbackEntry(executor, listener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Sets the exception.
     */
    public final void setException(Exception exception) {
        // Null is refused, so a non-null exception field is what marks failure in isSuccessful.
        s.a(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            // completed is set inside the lock, so a concurrent setter's check sees it.
            completed = true;
            this.exception = exception;
        }
        dispatcher.flush(this);
    }

    /**
     * Sets the task result.
     */
    public final void setResult(TResult result) {
        synchronized (lock) {
            checkNotComplete();
            completed = true;
            this.result = result;
        }
        dispatcher.flush(this);
    }

    
    /**
     * Returns true if and only if the task has successfully completed. Otherwise,
     * returns false if either the task failed, was cancelled, or is still in progress.
     *
     * @return true if the task has successfully completed otherwise false.
     */
    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A null result still counts as success. Only a stored exception or cancelled makes a
            // completed task unsuccessful.
            return completed && !cancelled && exception == null;
        }
    }

    /**
     * @return true if the exception was set and the runtime is about to fire the callback.
     */
    public final boolean trySetException(Exception exception) {
        s.a(exception, "Exception must not be null");
        synchronized (lock) {
            // First completion wins. Later callers get false and the stored outcome stays
            // unchanged.
            if (completed) {
                return false;
            }
            completed = true;
            this.exception = exception;
        }
        // Only the caller that completed the task flushes the callbacks.
        dispatcher.flush(this);
        return true;
    }

    /**
     * @return true if the result was set and the runtime is about to fire the callback.
     */
    public final boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
        }
        dispatcher.flush(this);
        return true;
    }
}
