// Stand-in for the Wear data layer's listener service: a plain service the data layer would bind and call (no paired watch here).
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
