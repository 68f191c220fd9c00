package I;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * AppCompat's ActivityRecreator lifecycle watcher under its shrunk name (package-private in
 * androidx.core): a = the token of the activity being recreated; it notes when that activity
 * starts, pauses or is destroyed.
 */
public final class b_2 implements Application.ActivityLifecycleCallbacks {
    public Object a;
    private final Activity activity;
    public boolean started;
    public boolean destroyed;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            destroyed = true;
        }
    }
}
