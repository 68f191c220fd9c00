package fr.lornerix.wear;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Callbacks and Callback-Results

class MessageSendCallback implements OnCompleteListener<Integer>
{
	private static final String TAG = "NotificationUpdate";

	final NotificationUpdateService service;

	MessageSendCallback(NotificationUpdateService service) {
		this.service = service;
	}

	@Override
	public void onComplete(Task<Integer> result
	)
	{
		// Logs only when the send fails. Success is silent and nothing is retried.
		if (! result.isSuccessful())
			Log.e(TAG, "ERROR: failed to send Message: " + result.getException());
	}

}
