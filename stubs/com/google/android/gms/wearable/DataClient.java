// Stand-in for the Wear data layer's data client: keeps the items put on this node; with no watch connected no change arrives from elsewhere.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataClient {
    private final Map<Uri, DataItem> items = new LinkedHashMap<>();
    private final List<OnDataChangedListener> listeners = new ArrayList<>();

    DataClient() {
    }

    public synchronized Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new DataItem(request.getUri(), request.getDataMap());
        items.put(request.getUri(), item);
        return Tasks.forResult(item);
    }

    /** The item last put under the uri, or null. */
    public synchronized DataItem getItem(Uri uri) {
        return items.get(uri);
    }

    public synchronized Task<Void> addListener(OnDataChangedListener listener) {
        listeners.add(listener);
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(listeners.remove(listener));
    }

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }
}
