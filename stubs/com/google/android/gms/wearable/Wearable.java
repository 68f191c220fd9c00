// Stand-in for the Wear data layer entry point: one in-process data layer, its phone and watch sides being this one process (one node).
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
    /** The id of this process's node, as data item uris and messages carry it. */
    static final String LOCAL_NODE_ID = Integer.toHexString(new java.util.Random().nextInt());

    private static final DataClient DATA = new DataClient();
    private static final MessageClient MESSAGES = new MessageClient();

    private Wearable() {
    }

    public static DataClient getDataClient(Context context) {
        return DATA;
    }

    public static MessageClient getMessageClient(Context context) {
        return MESSAGES;
    }
}
