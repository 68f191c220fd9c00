/*
 * Adds to Future an execute method taking a Runnable and an Executor.
 */
package app.ralranor.helper;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutorFuture extends Future {
    void execute(Runnable runnable, Executor executor);
}
