package com.facebook;

import androidx.lifecycle.MutableLiveData;
import fr.lornerix.sync.SyncState;

/**
 * The synchronization status that CookBookSyncManager keeps (its value): whether a sync runs (b),
 * the live state the screens observe (e, a MutableLiveData of SyncState), the last error (c) and a
 * time (d).
 */
public final class G_2 {
    public final int kind;
    public boolean b;
    public Object e;
    public Object c;
    public long d;

    public G_2(int kind) {
        this.kind = kind;
    }

    /** A sync stage starts, or, with an end state (the image download's end), the sync ends. */
    public void c(SyncState state) {
        b = state != SyncState.COMPLETED_SYNCING_IMAGES && state != SyncState.COMPLETED
                && state != SyncState.ERROR && state != SyncState.IDLE;
        post(state);
    }

    /** The sync has ended. */
    public void b() {
        b = false;
        post(SyncState.COMPLETED);
    }

    /** The sync has failed. */
    public void d(String error) {
        b = false;
        c = error;
        post(SyncState.ERROR);
    }

    @SuppressWarnings("unchecked")
    private void post(SyncState state) {
        ((MutableLiveData<Object>) e).postValue(state);
    }
}
