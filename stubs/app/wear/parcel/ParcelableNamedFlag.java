// Stands in for a named flag (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableNamedFlag extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableNamedFlag> CREATOR = new SwitchingParcelCreator(16);
    public final String name;
    public final boolean value;

    public ParcelableNamedFlag(String name, boolean value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 1, name);
        AppWorkScheduler.writeBooleanField(dest, 2, value);
        AppWorkScheduler.endHeader(start, dest);
    }
}
