// Stand-in for the Wear data layer's buffer of data change events.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.List;

public final class DataEventBuffer {
    private final List<DataItem> changed = new ArrayList<>();
    private boolean released;

    public int getCount() {
        return released ? 0 : changed.size();
    }

    public void release() {
        released = true;
        changed.clear();
    }
}
