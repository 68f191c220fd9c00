package fr.lornerix.wear;

import android.util.Log;

import com.google.android.gms.common.api.j;
import com.google.android.gms.wearable.m;

// Callbacks and Callback-Results

class MessageSendCallback implements j<m.b_2>
{
	private static final String TAG = "NotificationUpdate";

	final NotificationUpdateService service;

	MessageSendCallback(NotificationUpdateService service) {
		this.service = service;
	}

	@Override
	public void a(m.b_2 result
	)
	{
		// Logs only when the status check fails. Success is silent and nothing is retried.
		if (! result.a().g())
			Log.e(TAG, "ERROR: failed to send Message: " + result.a());
	}

}
