// Stands in for Google Mobile Ads internal class an (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** A background executor; d() runs a task on it. */
public class an {
    private final Executor executor = Executors.newSingleThreadExecutor();

    public void d(Runnable task) {
        executor.execute(task);
    }
}
