// Stands in for the Facebook SDK's crash handler under its shrunk name: logs an uncaught exception, then hands it to the previous handler.
package K2;

import android.util.Log;

public class a_2 implements Thread.UncaughtExceptionHandler {
    /** Lock for installing the handler. */
    public static final Object b = new Object();
    /** The installed handler. */
    public static a_2 c;

    public final Thread.UncaughtExceptionHandler previous;

    public a_2(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
