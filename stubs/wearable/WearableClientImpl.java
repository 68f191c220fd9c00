// Stands in for the Wear data layer's client (a device link, not here): the listeners registered on it by key.
package wearable;

import app.wear.parcel.WearableListenerStub;

import java.util.HashMap;
import java.util.Map;

import tasks.TaskCallback;

public class WearableClientImpl extends ServiceClient {
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public static final class ListenerRegistry {
        public final Map<Object, WearableListenerStub> listeners = new HashMap<>();

        public void addListener(WearableClientImpl client, TaskCallback callback, Object key, WearableListenerStub stub) {
            listeners.put(key, stub);
            callback.setResult(null);
        }
    }
}
