package L7;

import app.ralranor.helper.TaskRunnable;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx.coroutines' limited-parallelism dispatcher under its shrunk name (internal in the
 * library): tasks queue here and at most parallelism workers (TaskRunnable type 15) drain them on
 * the dispatcher d.
 */
public final class f_2 extends CoroutineDispatcher {
    public final CoroutineDispatcher d;
    private final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private int runningWorkers;

    public f_2(CoroutineDispatcher dispatcher, int parallelism) {
        this.d = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        synchronized (this) {
            if (runningWorkers >= parallelism) {
                return;
            }
            runningWorkers++;
        }
        Runnable task = F();
        if (task != null) {
            d.dispatch(this, new TaskRunnable(15, task, this));
        }
    }

    /** The next queued task, or null after this worker's slot is given back. */
    public Runnable F() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            synchronized (this) {
                runningWorkers--;
                if (queue.isEmpty()) {
                    return null;
                }
                runningWorkers++;
            }
        }
    }
}
