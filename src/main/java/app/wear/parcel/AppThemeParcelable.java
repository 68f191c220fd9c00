/*
 * Holds a version number and an AppTheme and flattens them into a Parcel as one headed object with
 * numbered fields 2 and 3. The shared SwitchingParcelCreator built with 26 is the creator for this
 * type.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.AppTheme;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import app.parcel.SwitchingParcelCreator;

public final class AppThemeParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<AppThemeParcelable> CREATOR = new SwitchingParcelCreator(26);
    public final int version;
    public final AppTheme theme;

    public AppThemeParcelable(int version, AppTheme payload) {
        this.version = version;
        this.theme = payload;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every field must be written between beginHeader and endHeader, because endHeader uses
        // the offset returned here to close the object.
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        dest.writeInt(version);
        AppWorkScheduler.writeParcelable(dest, 3, theme, flags);
        AppWorkScheduler.endHeader(o, dest);
    }
}
