// Stand-in for the Wear data layer's data client: one in-process data layer; an item put here reaches every data listener of this process (phone side and watch side alike).
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataClient {
    private final Map<Uri, DataItem> items = new LinkedHashMap<>();
    private final List<OnDataChangedListener> listeners = new ArrayList<>();

    DataClient() {
    }

    /**
     * Stores the item under its path on this node (the uri's host is the writer's node id) and
     * hands it as a changed item to each data listener, on the main thread.
     */
    public Task<DataItem> putDataItem(PutDataRequest request) {
        Uri uri = request.getUri().buildUpon().authority(Wearable.LOCAL_NODE_ID).build();
        DataItem item = new DataItem(uri, request.getDataMap());
        List<OnDataChangedListener> targets;
        synchronized (this) {
            items.put(uri, item);
            targets = new ArrayList<>(listeners);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (OnDataChangedListener listener : targets) {
            DataEventBuffer events = new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item)));
            main.post(() -> listener.onDataChanged(events));
        }
        return Tasks.forResult(item);
    }

    /** The item last put under the uri, or null. */
    public synchronized DataItem getItem(Uri uri) {
        return items.get(uri);
    }

    /** The data of an asset that came with a data item. */
    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        return Tasks.forResult(new GetFdForAssetResponse(asset.getData()));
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

    public static final class GetFdForAssetResponse {
        private final byte[] data;

        GetFdForAssetResponse(byte[] data) {
            this.data = data;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }
    }
}
