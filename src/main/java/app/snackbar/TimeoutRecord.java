/*
 * Holds a bar's timeout and its callback behind a WeakReference, so callbackRef.get() returns null
 * once that callback is collected.
 */
package app.snackbar;

import java.lang.ref.WeakReference;

public final class TimeoutRecord {

    public int duration;

    public final WeakReference callbackRef;

    public boolean paused;

    public TimeoutRecord(final int duration, final Callback callback) {
        callbackRef = new WeakReference(callback);
        this.duration = duration;
    }
}
