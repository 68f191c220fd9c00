// Stand-in for the Wear data layer's message client: one in-process data layer; a message sent to this process's node reaches every message listener of this process.
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public final class MessageClient {
    /** The data layer's status code for a node that is not connected. */
    private static final int TARGET_NODE_NOT_CONNECTED = 4000;

    private final List<OnMessageReceivedListener> listeners = new ArrayList<>();
    private int lastRequestId;

    MessageClient() {
    }

    /**
     * Sends the message to the node; its listeners get it on the main thread. The task holds the
     * request id, or fails when no such node is connected.
     */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!Wearable.LOCAL_NODE_ID.equals(nodeId)) {
            return Tasks.forException(new ApiException(new Status(TARGET_NODE_NOT_CONNECTED, "Node not connected: " + nodeId)));
        }
        List<OnMessageReceivedListener> targets;
        int requestId;
        synchronized (this) {
            targets = new ArrayList<>(listeners);
            requestId = ++lastRequestId;
        }
        MessageEvent event = new MessageEvent(path, data, Wearable.LOCAL_NODE_ID);
        Handler main = new Handler(Looper.getMainLooper());
        for (OnMessageReceivedListener listener : targets) {
            main.post(() -> listener.onMessageReceived(event));
        }
        return Tasks.forResult(requestId);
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
