// Stand-in for the Wear data layer's buffer of data change events.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> changed = new ArrayList<>();
    private boolean released;

    DataEventBuffer(List<DataEvent> events) {
        changed.addAll(events);
    }

    public int getCount() {
        return released ? 0 : changed.size();
    }

    public DataEvent get(int index) {
        return changed.get(index);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return changed.iterator();
    }

    public void release() {
        released = true;
        changed.clear();
    }
}
