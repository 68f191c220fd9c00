package com.google.android.gms.internal.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Makes the app's notification channel (the id the sync notifications are posted on). */
public final class n_2 {
    private n_2() {
    }

    public static NotificationChannel c(String name) {
        return new NotificationChannel("fr.maadinfoservices.mycookbook.CHANNEL", name, NotificationManager.IMPORTANCE_LOW);
    }
}
