package appcompat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity's AppCompat delegate: its action bar (made on first use) and themed context.
 */
public final class ActivityDelegate {
    public final AppCompatActivity activity;
    public com.facebook.appevents.j actionBar;

    public ActivityDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void ensureActionBar() {
        if (actionBar == null && activity.getSupportActionBar() != null) {
            actionBar = new com.facebook.appevents.j(activity.getSupportActionBar());
        }
    }

    public Context getThemedContext() {
        return actionBar != null ? activity.getSupportActionBar().getThemedContext() : activity;
    }
}
