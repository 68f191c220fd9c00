/*
 * Registers the app's notification channel each time the application process starts, before any of
 * its components run.
 */
package fr.lornerix.wear;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.util.Log;

public class RalranorWearApplication extends Application {

    private static final String SCHEDULER_TAG = "RalranorNotifTools";
    /**
     * Notifications posted elsewhere in the package must use this same id to appear in the channel
     * created in onCreate.
     */
    static final String CHANNEL_ID = "fr.maadinfoservices.mycookbookwear.CHANNEL";

    @Override
    public final void onCreate() {
        super.onCreate();

        Log.d(SCHEDULER_TAG, "creating channel for notifications");
        CharSequence name = getString(R.string.content_title);
        String description = getString(R.string.content_text);
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
        chan.setDescription(description);
        NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does not make a duplicate; Android keeps the
        // one channel and updates its name and description.
        mNotificationManager.createNotificationChannel(chan);
    }

}
