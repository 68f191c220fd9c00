package app.dispatch2;

import android.content.Context;

import app.common.PairTask;

import java.util.ArrayList;

/**
 * An in-process broadcast manager: the broadcasts waiting for delivery (intent and its receivers)
 * under one lock.
 */
public final class LocalBroadcaster {
    public final Object lock = new Object();
    public final ArrayList<PairTask> pendingBroadcasts = new ArrayList<>();
    public final Context appContext;

    public LocalBroadcaster(Context context) {
        appContext = context.getApplicationContext();
    }
}
