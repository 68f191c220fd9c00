// Stand-in for the Wear data layer's message client: listeners are kept, and with no watch connected no message arrives.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public final class MessageClient {
    private final List<OnMessageReceivedListener> listeners = new ArrayList<>();

    MessageClient() {
    }

    public synchronized Task<Void> addListener(OnMessageReceivedListener listener) {
        listeners.add(listener);
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return Tasks.forResult(listeners.remove(listener));
    }

    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }
}
