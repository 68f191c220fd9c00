// Stands in for a Google Play services listener notification under its shrunk name: run() hands the event to the listener's notifier.
package com.google.android.gms.common.api.internal;

public class K_2 implements Runnable {
    private final Object holder;
    private final Object notifier;

    public K_2(Object holder, Object notifier) {
        this.holder = holder;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (notifier instanceof Runnable) {
            ((Runnable) notifier).run();
        }
    }
}
