package app.tasks.core;

/**
 * Hands the completed task to the listener of a callback entry.
 */
final class CompletionRunnable implements Runnable {

    private final CallbackEntry holder;
    private final Task task;

    CompletionRunnable(CallbackEntry holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        // The listener is read and called under the entry's lock. A null listener means nothing is
        // delivered.
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onComplete(task);
            }
        }
    }
}
