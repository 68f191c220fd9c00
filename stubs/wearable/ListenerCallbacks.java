// Stands in for the Wear data layer's add/remove-listener callback binder (a device link, not here).
package wearable;

import android.os.Binder;

import java.util.Map;

public class ListenerCallbacks extends Binder {
    public final Map<Object, Object> listeners;
    public final Object holder;
    public final Object result;

    public ListenerCallbacks(Map<Object, Object> listeners, Object holder, Object result) {
        this.listeners = listeners;
        this.holder = holder;
        this.result = result;
    }
}
