/*
 * Starts a low-priority UpdateSitesThread, passed this service and its base context, whenever the
 * service is created.
 */
package fr.lornerix.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class UpdateSitesService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		Thread thr = new UpdateSitesThread(this, getBaseContext());
		thr.setPriority(Thread.MIN_PRIORITY);
		thr.start();

		Log.d("MyCookbook", "UpdateSitesThread started");
	}
}
