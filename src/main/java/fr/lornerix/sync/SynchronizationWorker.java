/*
 * WorkManager worker that runs a full synchronization in the foreground. doWork decides from the
 * sync delay, the last run time and an optional forceSync input whether to run. It then promotes
 * itself with the notification from createForegroundInfo, calls synchronize, and maps the outcome
 * to success, retry or failure. synchronize checks for a stored token and delegates to the
 * CookBookSyncManager singleton, passing a Handler bound to the main looper. Notification id 22
 * ties the foreground notification to the cancel call after syncing.
 */
package fr.lornerix.sync;

import androidx.core.app.NotificationCompat;

import prefs.PreferenceUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.Logger;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.foreground.SystemForegroundService;

import app.ralranor.importer.AppUtils;

import com.facebook.G_2;
import com.google.android.gms.internal.ads.n_2;

import fr.lornerix.R;

import java.util.UUID;

import androidx.work.impl.WorkManagerImpl;

public class SynchronizationWorker extends Worker
{
    public final NotificationManager notificationManager;
    /**
     * Handler on the main looper, created once per worker and passed to both sync manager calls.
     */
    public final Handler syncLock;

    public SynchronizationWorker(Context context, WorkerParameters workerParams)
    {
        super(context, workerParams);

        this.syncLock = new Handler(Looper.getMainLooper());
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final ForegroundInfo createForegroundInfo()
    {
        // doWork reuses id 22 to cancel this notification once the manager value's b flag is
        // clear.
        int id = 22;
        Context applicationContext = getApplicationContext();
        String title = applicationContext.getString(R.string.app_name);
        String cancel = applicationContext.getString(2131886196);
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(applicationContext);
        UUID uuid = getId();

        // Intent asking the foreground service to cancel this worker
        Context workContext = workManager.getApplicationContext();
        // The cancel intent targets WorkManager's SystemForegroundService with action
        // ACTION_CANCEL_WORK, and it carries this worker's id both as a workspec URI and as the
        // KEY_WORKSPEC_ID extra.
        String workSpecId = uuid.toString();
        String tag = Logger.tagWithPrefix("SystemFgDispatcher");
        Intent cancelIntent = new Intent(workContext, SystemForegroundService.class);
        cancelIntent.setAction("ACTION_CANCEL_WORK");
        cancelIntent.setData(Uri.parse("workspec://" + workSpecId));
        cancelIntent.putExtra("KEY_WORKSPEC_ID", workSpecId);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there; earlier versions only update an existing matching intent.
        PendingIntent intent = PendingIntent.getService(workContext, 0, cancelIntent,
                sdkInt >= 31 ? (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification channels exist only from Android O, so only there is the channel created,
        // given its localized description and registered.
        if (sdkInt < Build.VERSION_CODES.O)
        {
            // This API is not available before Android O. Hence, no action will be performed.
        }
        else
        {
            String channelName = applicationContext.getString(R.string.sync_notif_name);
            String description = applicationContext.getString(R.string.sync_notif_desc);

            if (sdkInt >= Build.VERSION_CODES.O)
            {
                NotificationChannel mChannel = n_2.c(channelName);
                mChannel.setDescription(description);
                this.notificationManager.createNotificationChannel(mChannel);
            }
        }

        // The notification is ongoing, so the user cannot swipe it away, and its action sends the
        // cancel intent built above.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(applicationContext, "fr.maadinfoservices.mycookbook.CHANNEL");
        notification.setContentTitle(title);
        notification.setContentText(applicationContext.getString(R.string.sync_notif_message));
        notification.setTicker(title);
        notification.setSmallIcon(android.R.drawable.stat_notify_sync);
        notification.setOngoing(true);
        // Add the cancel action to the notification which can
        // be used to cancel the worker
        notification.addAction(android.R.drawable.ic_delete, cancel, intent);

        // The data-sync foreground service type is passed along with the notification.
        return new ForegroundInfo(id, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    public final boolean synchronize()
    {
        // The same token test as CookBookWebUtils.hasSyncToken: a null context, or a missing or
        // empty sync_token, leaves hasToken false.
        boolean hasToken = false;

        try
        {
            Context context = getApplicationContext();
            if (context != null)
            {
                SharedPreferences sharedPref = context.getSharedPreferences(PreferenceUtils.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                String settingsToken = sharedPref.getString("sync_token", null);

                if ((settingsToken != null) && (!"".equalsIgnoreCase(settingsToken)))
                {
                    hasToken = true;
                }
            }

            if (hasToken)
            {
                AppUtils.logInfo(getApplicationContext(),"SynchronizationWorker synchronize");
                G_2 cs = (G_2) CookBookSyncManager.getInstance().value;
                // No sync is started while the b flag is set, and the method then falls through
                // and returns false.
                if (!cs.b)
                {
                    AppUtils.logInfo(getApplicationContext(),"SynchronizationWorker running synchronization");
                    // Images are downloaded after the full sync whatever its result, and only the
                    // full-sync result is returned.
                    boolean success = CookBookSyncManager.getInstance().runFullSync(getApplicationContext(), this.syncLock);
                    CookBookSyncManager.getInstance().downloadImages(getApplicationContext(), this.syncLock);
                    return success;
                }
            }

            // no sync token
            return false;
        }
        catch (SynchronizationRunningException exception)
        {
            // Only SynchronizationRunningException is handled here; any other exception reaches
            // doWork, which returns failure.
            AppUtils.logWarning(getApplicationContext(), "SynchronizationWorker : SynchronizationRunningException", exception);
            // A synchronization is running now, ignore
            return false;
        }
    }

    @Override
    public final Result doWork()
    {
        Data inputData = getInputData();
        Object forceSyncValue = inputData.getKeyValueMap().get("forceSync");
        // An absent or non-Boolean forceSync counts as false.
        boolean forceSync = (forceSyncValue instanceof Boolean) ? (Boolean) forceSyncValue : false;

        // Do not call synchronize, if sync is disabled, except if forceSync == true
        long delay = CookBookWebUtils.getSyncDelay(getApplicationContext());

        SharedPreferences settings = PreferenceUtils.getDefaultSharedPreferences(getApplicationContext());
        // -1 means no run has been recorded yet, which counts as a first run.
        long syncLastTime = settings.getLong("sync_lasttime", -1);

        // getSyncDelay raises 0 to one hour, so delay > 0 means enabled and a negative delay means
        // disabled; for example, delay -1 after an earlier run and without forceSync returns
        // success without syncing.
        if ((syncLastTime <= 0) || (delay > 0) || forceSync)
        {
            // first time sync or
            // sync enabled or force sync
            SharedPreferences.Editor editor = settings.edit();
            // The time is stamped before syncing, so it records the attempt even if the sync later
            // fails.
            editor.putLong("sync_lasttime", System.currentTimeMillis());
            editor.commit();
        }
        else
        {
            // disabled sync, do nothing
            AppUtils.logInfo(getApplicationContext(),"SynchronizationWorker sync is disabled");
            return Result.success();
        }

        AppUtils.logInfo(getApplicationContext(),"SynchronizationWorker running thread");

        try
        {
            boolean success;

            // Foreground promotion is requested before the long sync, and the returned future is
            // not awaited.
            setForegroundAsync(createForegroundInfo());

            success = synchronize();

            // The notification is removed only if the b flag is clear after synchronize returns.
            if (!((G_2) CookBookSyncManager.getInstance().value).b)
            {
                this.notificationManager.cancel(22);
            }
                    
            // A false result, including no token or a sync already running, makes WorkManager
            // retry later.
            if (success)
            {
                return Result.success();
            }
            else
            {
                return Result.retry();
            }
        }
        catch (Exception e)
        {
            // Any exception from the foreground request or the sync ends the work as failed,
            // without a retry.
            AppUtils.logError(getApplicationContext(), "SynchronizationWorker error", e);
            return Result.failure();
        }
    }
}
