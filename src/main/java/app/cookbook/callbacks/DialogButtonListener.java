/*
 * Dialog button handler that opens the login page. Every click, whatever the mode or the button,
 * starts AuthenticationActivity with the login URL from CookBookWebUtils as its data, and expects
 * a result under request code 50.
 */
package app.cookbook.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fr.lornerix.sync.AuthenticationActivity;
import fr.lornerix.sync.CookBookWebUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BillingBaseActivity activity;

    /**
     * The web utilities argument is not stored, because the login URL is read through a static
     * call at click time.
     */
    public DialogButtonListener(BillingBaseActivity billingBaseActivity, CookBookWebUtils webUtils, int i) {
        this.mode = i;
        this.activity = billingBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(this.activity, (Class<?>) AuthenticationActivity.class);
                intent.setData(Uri.parse(CookBookWebUtils.getLoginUrl(this.activity)));
                // The result comes back through the activity's onActivityResult under request code
                // 50.
                this.activity.startActivityForResult(intent, 50);
                return;
            default:
                Intent intent2 = new Intent(this.activity, (Class<?>) AuthenticationActivity.class);
                intent2.setData(Uri.parse(CookBookWebUtils.getLoginUrl(this.activity)));
                this.activity.startActivityForResult(intent2, 50);
                return;
        }
    }
}
