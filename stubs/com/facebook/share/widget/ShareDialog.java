// Stand-in for the Facebook SDK's share dialog: there is neither a Facebook app nor its web dialog here, so no content can be shown.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Whether some share mode (native app or web) could post this content: none can here. */
    public boolean canShow(ShareContent<?, ?> content) {
        return false;
    }

    public void show(ShareContent<?, ?> content) {
        throw new IllegalStateException("No Facebook share mode available for " + activity.getClass().getSimpleName());
    }
}
