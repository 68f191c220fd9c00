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

    /** A sync stage starts. */
    public void c(SyncState state) {
        b = true;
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
