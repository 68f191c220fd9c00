package dialogs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows an activity's pause and resume. While it is paused, the screen it would open waits in
 * pendingAction and runs when the activity comes back (then, with finishAfterAction, the activity
 * closes).
 */
public final class DialogHelper implements Application.ActivityLifecycleCallbacks {
    public boolean cancelable;
    public Object listener;
    public Activity activity;
    public boolean paused;
    public Runnable pendingAction;
    public boolean finishAfterAction;

    public void show(Activity activity, boolean finishAfterAction) {
        this.activity = activity;
        this.finishAfterAction = finishAfterAction;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            paused = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a != activity) {
            return;
        }
        paused = false;
        if (pendingAction != null) {
            final Runnable action = pendingAction;
            pendingAction = null;
            action.run();
            if (finishAfterAction) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
