/*
 * Serves several click actions from one class, chosen by mode. Mode 0 opens the link in resource
 * 2131886737 and reports a failed launch. Mode 1 starts AuthenticationActivity with the login URL
 * from CookBookWebUtils and closes the navigation drawer. Mode 2 and any other value open the same
 * link without a catch.
 */
package app.cookbook.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import fr.lornerix.activity.MainActivity;
import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.CookBookWebUtils;
import app.ralranor.helper.TaskRunnable;
import app.ralranor.importer.AppUtils;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                final Context context = this.activity;
                String link = context.getString(2131886737);
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (Throwable e) {
                    // The message is posted through a Handler, so the TaskRunnable runs after
                    // onClick returns. The exception is also logged.
                    String msg = "Oops! No application found to handle the link ".concat(link);
                    new Handler().post(new TaskRunnable(21, context, msg, false));
                    AppUtils.logWarning(context, e.toString(), e);
                }
                return;
            }
            case 1: {
                final MainActivity activity = this.activity;
                final Intent intent = new Intent(activity, AuthenticationActivity.class);
                String url = CookBookWebUtils.getLoginUrl(activity);
                intent.setData(Uri.parse(url));
                // Request code 50 identifies this login result when it returns to the activity.
                activity.startActivityForResult(intent, 50);
                // Closing the drawer with animation hides the navigation view that held the
                // clicked item.
                activity.drawerLayout.closeDrawer(activity.navigationView, true);
                return;
            }
            case 2: {
                final Context context = this.activity;
                Uri uri = Uri.parse(context.getString(2131886737));
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            }
            default: {
                final Context context = this.activity;
                Uri uri = Uri.parse(context.getString(2131886737));
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            }
        }
    }

    /**
     * Always produces the login action (mode 1).
     */
    public MainClickListener(MainActivity activity, CookBookWebUtils webUtils) {
        this.activity = activity;
        this.mode = 1;
    }

}
