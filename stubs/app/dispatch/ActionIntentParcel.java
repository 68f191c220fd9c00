// Stands in for the Google Mobile Ads launcher-intent info parcel (no ads service here): its fields and safe-parcel layout.
package app.dispatch;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ActionIntentParcel extends AbstractParcelable {

    public static final Parcelable.Creator<ActionIntentParcel> CREATOR = new SwitchingParcelCreator(1);
    public final String url;
    public final String mimeType;
    public final String packageName;
    public final String className;
    public final String action;
    public final String launchFlags;
    public final String category;
    public final Intent intent;
    public final IBinder listener;
    public final boolean useCustomTab;

    public ActionIntentParcel(String url, String mimeType, String packageName, String className, String action, String launchFlags, String category, Intent intent, IBinder listener, boolean useCustomTab) {
        this.url = url;
        this.mimeType = mimeType;
        this.packageName = packageName;
        this.className = className;
        this.action = action;
        this.launchFlags = launchFlags;
        this.category = category;
        this.intent = intent;
        this.listener = listener;
        this.useCustomTab = useCustomTab;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 2, url);
        AppWorkScheduler.writeString(dest, 3, mimeType);
        AppWorkScheduler.writeString(dest, 4, packageName);
        AppWorkScheduler.writeString(dest, 5, className);
        AppWorkScheduler.writeString(dest, 6, action);
        AppWorkScheduler.writeString(dest, 7, launchFlags);
        AppWorkScheduler.writeString(dest, 8, category);
        AppWorkScheduler.writeParcelable(dest, 9, intent, flags);
        AppWorkScheduler.writeBinderField(dest, 10, listener);
        AppWorkScheduler.writeBooleanField(dest, 11, useCustomTab);
        AppWorkScheduler.endHeader(start, dest);
    }
}
