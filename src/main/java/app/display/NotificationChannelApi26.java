/*
 * Platform layer for API 26 that subclasses extend. It builds the app's notification settings
 * intent, reports mobile data state as 2 or 1, creates a notification channel from a config flag
 * value, and reports whether that channel has been turned off.
 */
package app.display;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.util.ChannelHelper;

import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.M7;

public class NotificationChannelApi26 extends NotificationApiBase {
    @Override
    public final Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        // Opens the notification settings screen for the package named in the extra.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        return intent;
    }

    @Override
    public final int getNetworkState(Context context, TelephonyManager telephonyManager) {
        AdsUtil util = adsruntime.AdsRuntime.instance.util;
        // 2 when mobile data can be checked and is on, 1 otherwise
        if (AdsUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") && telephonyManager.isDataEnabled()) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void createNotificationChannel2(Context context) {
        // Steps run in order: prepare, build from the flag's Integer value, configure, then
        // register with NotificationManager.
        ChannelHelper.prepare();
        I7_2 flag = M7.J8;
        NotificationChannel channel = ChannelHelper.createChannel((Integer) adsconfig.AdsConfig.instance.flags.get(flag));
        ChannelHelper.configureChannel(channel);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public final boolean isChannelBlocked(Context context) {
        NotificationChannel channel = ChannelHelper.getChannel(context.getSystemService(NotificationManager.class));
        // Importance 0 is IMPORTANCE_NONE, the blocked state; a missing channel counts as not
        // blocked.
        return channel != null && channel.getImportance() == 0;
    }

    public NotificationChannelApi26(int kind) {
        super(kind);
    }
}
