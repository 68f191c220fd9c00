package executor;

import java.util.concurrent.Executor;

/**
 * One of Glide's executors (disk cache, source, unlimited source, animation).
 */
public interface TaskExecutor extends Executor {
}
