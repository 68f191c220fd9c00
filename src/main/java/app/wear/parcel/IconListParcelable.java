/*
 * Bundles a version, a list of icons and one WebIconParcelable. writeToParcel writes them in that
 * order as fields 1, 2 and 3 of a headed Parcel object.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IconListParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<IconListParcelable> CREATOR = new IndexedParcelCreator(6);
    public final int version;
    public final List icons;
    public final WebIconParcelable icon;

    public IconListParcelable(int version, ArrayList icons, WebIconParcelable icon) {
        this.version = version;
        this.icons = icons;
        this.icon = icon;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 1, 4);
        dest.writeInt(version);
        AppWorkScheduler.writeList(dest, 2, icons);
        // The single icon is nested as its own Parcelable under field 3, and the caller's flags
        // are passed down to its writeToParcel.
        AppWorkScheduler.writeParcelable(dest, 3, icon, flags);
        AppWorkScheduler.endHeader(o, dest);
    }
}
