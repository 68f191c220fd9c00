// Stand-in for the Wear data layer's view of a data item as a data map.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataMapItem {
    private final DataItem item;

    private DataMapItem(DataItem item) {
        this.item = item;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item);
    }

    public Uri getUri() {
        return item.getUri();
    }

    public DataMap getDataMap() {
        return item.getDataMap();
    }
}
