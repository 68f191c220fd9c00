// Stands in for a status response with a node (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntEntryParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntEntryParcel> CREATOR = new MultiParcelCreator(13);
    public final int statusCode;
    public final StringIntStringFlagParcel node;

    public IntEntryParcel(int statusCode, StringIntStringFlagParcel node) {
        this.statusCode = statusCode;
        this.node = node;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeParcelable(dest, 3, node, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
