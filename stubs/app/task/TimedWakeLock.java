// Stands in for Google Play services' timed wake lock (no Play services here): a counted hold on the device's wake lock.
package app.task;

import android.content.Context;
import android.os.PowerManager;

public class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int refCount;
    private final PowerManager.WakeLock wakeLock;

    public TimedWakeLock(Context context, String tag) {
        this.tag = tag;
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        synchronized (lock) {
            refCount++;
            wakeLock.acquire();
        }
    }

    public boolean isHeld() {
        synchronized (lock) {
            return refCount > 0;
        }
    }

    /** Drops the device wake lock and every count on it. */
    public void releaseHeld() {
        synchronized (lock) {
            refCount = 0;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    public void release() {
        synchronized (lock) {
            if (refCount > 0 && --refCount == 0 && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
