package app.dispatch;

import android.app.Activity;

/**
 * A pending "show this dialog" step of an activity; finishActivity closes the activity after it.
 */
public final class DialogCommand {
    public final Activity activity;
    public final boolean finishActivity;

    public DialogCommand(Activity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }
}
