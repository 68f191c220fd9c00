// Stands in for Google Mobile Ads internal class Uw (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class Uw implements Runnable {
    public final int kind;
    public final Od future;
    public final Object callback;

    public Uw(int kind, Od future, Object callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    /** Hands the finished future's value or failure to the callback. */
    @Override
    public void run() {
        if (!(callback instanceof Tw)) {
            return;
        }
        if (future.failure != null) {
            ((Tw) callback).zza(future.failure);
        } else {
            ((Tw) callback).d(future.value);
        }
    }
}

