// Stands in for the Google Mobile Ads settable future under its shrunk name (no ads service here): d(error) fails it and runs the listeners b added; value/failure/done hold its outcome.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Od {
    public Object value;
    public Throwable failure;
    public boolean done;
    private final List<Object[]> listeners = new ArrayList<>();

    /** Fails the future; its listeners run. */
    public void d(Throwable error) {
        List<Object[]> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            failure = error;
            done = true;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        Log.w("Ads", "Ad request failed", error);
        for (Object[] listener : toRun) {
            ((Executor) listener[1]).execute((Runnable) listener[0]);
        }
    }

    /** Runs listener on executor once the future is done (at once when it already is). */
    public void b(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }
}
