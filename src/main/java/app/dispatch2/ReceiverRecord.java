package app.dispatch2;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One registered local receiver and its filter; dead once it is unregistered.
 */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
