/*
 * Wraps a version int and a ParcelableItemList and writes them as fields 2 and 3 of a headed
 * Parcel object. The creator is a SwitchingParcelCreator built with 28.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import app.parcel.SwitchingParcelCreator;

public final class ObjectParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<ObjectParcelable> CREATOR = new SwitchingParcelCreator(28);
    public final int version;
    public final ParcelableItemList payload;

    public ObjectParcelable(int version, ParcelableItemList payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        dest.writeInt(version);
        // The list is written as a nested Parcelable, so its own writeToParcel runs inside field 3
        // with the same flags.
        AppWorkScheduler.writeParcelable(dest, 3, payload, flags);
        AppWorkScheduler.endHeader(o, dest);
    }
}
