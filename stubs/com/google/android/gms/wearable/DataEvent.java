// Stand-in for the Wear data layer's data change event: an item changed or deleted.
package com.google.android.gms.wearable;

public final class DataEvent {
    public static final int TYPE_CHANGED = 1;
    public static final int TYPE_DELETED = 2;

    private final int type;
    private final DataItem dataItem;

    DataEvent(int type, DataItem dataItem) {
        this.type = type;
        this.dataItem = dataItem;
    }

    public int getType() {
        return type;
    }

    public DataItem getDataItem() {
        return dataItem;
    }

    /** A copy that stays valid after the buffer holding this event is released. */
    public DataEvent freeze() {
        return new DataEvent(type, dataItem);
    }
}
