// Stand-in for the Wear data layer's put request: a uri and its data map.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class PutDataRequest {
    private final Uri uri;
    private final DataMap dataMap;

    PutDataRequest(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
