// Stands in for Google Mobile Ads internal class Md (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class Md implements java.util.concurrent.Executor {
    /** Runs the task on the calling thread. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}

