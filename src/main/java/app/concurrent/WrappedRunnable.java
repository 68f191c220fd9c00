package app.concurrent;

/**
 * Runs a command handed to an executor; kind tells which executor wrapped it.
 */
public final class WrappedRunnable implements Runnable {
    public final Runnable command;
    public final int kind;

    public WrappedRunnable(Runnable command, int kind) {
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void run() {
        command.run();
    }
}
