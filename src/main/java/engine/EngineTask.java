package engine;

import executor.TaskExecutor;

/**
 * A Glide load job: the executors it runs on, who hears of its end, and the pool it goes back to.
 */
public final class EngineTask {
    public final TaskExecutor diskCacheExecutor;
    public final TaskExecutor sourceExecutor;
    public final TaskExecutor sourceUnlimitedExecutor;
    public final TaskExecutor animationExecutor;
    public final JobListener engineListener;
    public final JobListener resourceListener;
    public final Object pool;

    public EngineTask(TaskExecutor diskCacheExecutor, TaskExecutor sourceExecutor, TaskExecutor sourceUnlimitedExecutor,
            TaskExecutor animationExecutor, JobListener engineListener, JobListener resourceListener, Object pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.engineListener = engineListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
