/*
 * Runs one full synchronization on a background thread and reports on it through a notification
 * and a message dispatcher created with the main looper. The constructor gets the notification
 * manager and, on API 26 and later, also registers a channel. run reads the sync token from the
 * default preferences and stops when none is stored. Otherwise, unless a boolean read from the
 * sync manager instance is true, it shows an ongoing progress notification and dispatches a
 * start_sync message. It then runs the full sync, cancels the notification, downloads images and
 * dispatches end_sync. updateProgressNotification reuses the builder stored by
 * showStartNotification, so that method must run first.
 */
package fr.lornerix.sync;

import androidx.core.app.NotificationCompat;

import prefs.PreferenceUtils;

import app.ralranor.importer.AppUtils;

import app.dispatch2.MessageDispatcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.G_2;
import com.google.android.gms.internal.ads.n_2;

import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;

public final class SyncThread extends Thread {
	public final NotificationManager notificationManager;
	public NotificationCompat.Builder notificationBuilder;
	public final Context context;
	public final Handler handler;
	public final MessageDispatcher messageHandler;

	public SyncThread(Context context, Handler handler) {
		messageHandler = new MessageDispatcher(this, Looper.getMainLooper(), 12);
		this.context = context;
		this.handler = handler;
		
		// API 26 and later need a channel before a notification can be posted. Creating a channel
		// with an id that already exists does not add a second one, so each new thread can call
		// this again.
		if (Build.VERSION.SDK_INT>=26) {
			String channelName = context.getString(R.string.notification_channel_name);
			String desc = context.getString(R.string.notification_channel_description);
			NotificationChannel c = n_2.c(channelName);
			c.setDescription(desc);
			notificationManager = context.getSystemService(android.app.NotificationManager.class);
			notificationManager.createNotificationChannel(c);
		} else {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public final void showStartNotification() {
		NotificationManager notificationManager = this.notificationManager;
		// Cancel all previous notifications
		notificationManager.cancel(20);
		// Both ids are cleared. 20 is the id that this class posts and updates for progress.
		notificationManager.cancel(21);
		Context context = this.context;
		// the notification
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				context, "fr.maadinfoservices.mycookbook.CHANNEL");
		notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_sync);
		notificationBuilder.setContentTitle(
				context.getString(R.string.app_name));
		notificationBuilder.setContentText(
				context.getString(R.string.txt_sync_start));
		this.notificationBuilder = notificationBuilder;
		notificationBuilder.setOngoing(true);
		// Determinate progress out of 100 that starts at 0; updateProgressNotification moves it.
		this.notificationBuilder.setProgress(100, 0, false);

		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
		// FLAG_UPDATE_CURRENT refreshes an existing matching intent instead of creating another.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, flags);
		this.notificationBuilder.setContentIntent(pendingIntent);

		Notification notification = this.notificationBuilder
				.build();
		notificationManager.notify(20, notification);
	}

	/**
	 * Throws NullPointerException unless showStartNotification has already set the builder. The
	 * percentage is not clamped: 45 shows as "45%" and as bar position 45 of 100.
	 */
	public final void updateProgressNotification(int percentage) {
		notificationBuilder.setContentInfo(
				Integer.toString(percentage) + "%");
		notificationBuilder.setProgress(100, percentage, false);
		Notification notification = this.notificationBuilder
				.build();
		notificationManager.notify(20, notification);
	}

	@Override
	public final void run() {
		String token = null;
		NotificationManager notificationManager = this.notificationManager;
		Context context = this.context;
		try {
			if (context != null) {

				SharedPreferences settings = context.getSharedPreferences(
						PreferenceUtils
								.getDefaultPreferencesName(context), Context.MODE_PRIVATE);
				token = settings.getString("sync_token", null);
			}
			// A null or empty token means no sync token is stored, so nothing is shown, dispatched
			// or sent.
			if (token == null || "".equalsIgnoreCase(token)) {
				return;
			}
			AppUtils.logInfo(context,"SynchronizationThread running thread");
			if (!((G_2) CookBookSyncManager.getInstance().value).b) {
				showStartNotification();
				String beginText = context
						.getString(R.string.txt_sync_start);

				Message msg = messageHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("start_sync", beginText);
				msg.setData(bundle);
				messageHandler.dispatchMessage(msg);

				AppUtils.logInfo(context,"SynchronizationThread running synchronization");
				
				CookBookSyncManager.getInstance().runFullSync(
						context, messageHandler);
				// The progress notification is removed before images are downloaded, so the
				// download runs without it.
				if (this.notificationBuilder != null) {
					// Cancel the persistent notification.
					notificationManager.cancel(20);
				}

				CookBookSyncManager.getInstance().downloadImages(
						context, messageHandler);

				beginText = context.getString(R.string.txt_sync_end);
				msg = messageHandler
						.obtainMessage();
				bundle = new Bundle();
				bundle.putString("end_sync", beginText);
				msg.setData(bundle);
				messageHandler.dispatchMessage(msg);

			}
		} catch (SynchronizationRunningException e) {
			AppUtils.logException(context, "SynchronizationThread : SynchronizationRunningException", e);
		}

	}
}
