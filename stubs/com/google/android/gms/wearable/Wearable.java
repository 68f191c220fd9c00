// Stand-in for the Wear data layer entry point: one in-process data layer with no watch connected.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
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
