package app.tasks.core;

import java.util.ArrayDeque;

/**
 * The listeners waiting for a task: each flush hands every queued one, once, to its executor.
 */
final class CallbackQueue<TResult> {
    private final Object lock = new Object();
    private final ArrayDeque<CallbackEntry> queue = new ArrayDeque<>();

    void enqueue(CallbackEntry entry) {
        synchronized (lock) {
            queue.add(entry);
        }
    }

    void flush(Task<TResult> task) {
        while (true) {
            CallbackEntry entry;
            synchronized (lock) {
                entry = queue.poll();
            }
            if (entry == null) {
                return;
            }
            entry.executor.execute(new CompletionRunnable(entry, task));
        }
    }
}
