// Stands in for the Facebook SDK's ANR detector under its shrunk name: its scheduler and the check it runs (main thread not answering).
package J2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

public final class a_2 {
    public static final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();
    private static final AtomicLong lastAnswer = new AtomicLong(System.currentTimeMillis());
    /** Pings the main thread and logs when it has not answered for 5 seconds. */
    public static final Runnable d = () -> {
        new Handler(Looper.getMainLooper()).post(() -> lastAnswer.set(System.currentTimeMillis()));
        if (System.currentTimeMillis() - lastAnswer.get() > 5000) {
            Log.w("ANRHandler", "The main thread has not answered for 5 s");
        }
    };

    private a_2() {
    }
}
