package androidx.lifecycle;

/**
 * A LiveData's value posted from another thread and not yet delivered.
 */
public final class PendingData {
    private PendingData() {
    }

    /** Takes the pending value (the not-set marker when there is none) and marks none pending. */
    public static Object take(LiveData<?> liveData) {
        synchronized (liveData.mDataLock) {
            Object value = liveData.mPendingData;
            liveData.mPendingData = LiveData.NOT_SET;
            return value;
        }
    }

    /** Delivers value to the observers (main thread). */
    @SuppressWarnings("unchecked")
    public static void setValue(LiveData liveData, Object value) {
        liveData.setValue(value);
    }
}
