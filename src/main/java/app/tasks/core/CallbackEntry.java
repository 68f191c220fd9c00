package app.tasks.core;

import java.util.concurrent.Executor;

/**
 * One completion listener and the executor it is called on; lock guards the listener.
 */
final class CallbackEntry {
    final Object lock = new Object();
    final Executor executor;
    OnCompleteListener listener;

    CallbackEntry(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
