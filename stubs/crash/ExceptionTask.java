// Stands in for Firebase Crashlytics' fatal-exception report task (no report service here): the crash goes to the Android log.
package crash;

import android.util.Log;

import java.util.concurrent.Callable;

import settings.SettingsProvider;

public class ExceptionTask implements Callable<Void> {
    public final CrashHandler handler;
    public final long timestamp;
    public final Throwable error;
    public final Thread thread;
    public final SettingsProvider settings;

    public ExceptionTask(CrashHandler handler, long timestamp, Throwable error, Thread thread, SettingsProvider settings) {
        this.handler = handler;
        this.timestamp = timestamp;
        this.error = error;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Void call() {
        Log.e("FirebaseCrashlytics", "Fatal exception at " + timestamp + " in thread " + thread.getName(), error);
        return null;
    }
}
