/*
 * Receives Wear OS data-layer events as a WearableListenerService: data, capability and lifecycle
 * callbacks defer to the base class, and each incoming message is checked against one path.
 */
package fr.lornerix.services;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class CookWearService extends WearableListenerService {

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		super.onDataChanged(dataEvents);
	}
	@Override
	public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
		super.onCapabilityChanged(capabilityInfo);
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		// The path must match exactly, including case and the leading slash.
		if (messageEvent.getPath().equals("/start/MainActivity")) {
			
		}
	}
	

}
