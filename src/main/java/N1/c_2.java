package N1;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * Glide's executor thread factory settings under its shrunk name (private in Glide): d = network
 * calls are forbidden on its threads, c = what a task's uncaught throwable gets.
 */
public final class c_2 {
    public final GlideExecutor.UncaughtThrowableStrategy c;
    public final boolean d;

    public c_2(GlideExecutor.UncaughtThrowableStrategy strategy, boolean preventNetworkOperations) {
        this.c = strategy;
        this.d = preventNetworkOperations;
    }
}
