package work;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import fr.lornerix.sync.SynchronizationWorker;

/** Runs the server synchronisation (SynchronizationWorker) through WorkManager. */
public final class AppWorkScheduler {
    static final String PERIODIC_SYNC = "periodicSync";
    static final String SYNC_NOW = "syncNow";

    private AppWorkScheduler() {
    }

    /** WorkManager, started here where the host installs no content providers (androidx.startup's provider starts it on a device). */
    private static WorkManager workManager(Context context) {
        if (!WorkManager.isInitialized()) {
            // The app runs in its package's process: WorkManager runs work only there, and the host leaves
            // ApplicationInfo.processName unset, so the name is given here.
            WorkManager.initialize(context.getApplicationContext(),
                    new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build());
        }
        return WorkManager.getInstance(context);
    }

    /** Syncs every delay ms while the network is up; a delay of 0 or less stops the periodic sync. */
    public static void schedule(long delay, Context context) {
        WorkManager workManager = workManager(context);
        if (delay <= 0) {
            workManager.cancelUniqueWork(PERIODIC_SYNC);
            return;
        }
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SynchronizationWorker.class, delay, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        workManager.enqueueUniquePeriodicWork(PERIODIC_SYNC, ExistingPeriodicWorkPolicy.UPDATE, request);
    }

    /** Syncs once now; forceSync syncs even when the periodic sync is off. */
    public static void schedule(Context context, boolean forceSync) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SynchronizationWorker.class)
                .setInputData(new Data.Builder().putBoolean("forceSync", forceSync).build())
                .build();
        workManager(context).enqueueUniqueWork(SYNC_NOW, ExistingWorkPolicy.KEEP, request);
    }

    /** Switches the periodic sync off (and any queued sync with it), or back on at the hourly default. */
    public static void setEnabled(Context context, boolean enabled) {
        if (enabled) {
            schedule(3600000L, context);
        } else {
            WorkManager workManager = workManager(context);
            workManager.cancelUniqueWork(PERIODIC_SYNC);
            workManager.cancelUniqueWork(SYNC_NOW);
        }
    }
}
