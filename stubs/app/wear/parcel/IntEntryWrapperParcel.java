// Stands in for a status response with a channel (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntEntryWrapperParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntEntryWrapperParcel> CREATOR = new MultiParcelCreator(23);
    public final int statusCode;
    public final ParcelableEntry channel;

    public IntEntryWrapperParcel(int statusCode, ParcelableEntry channel) {
        this.statusCode = statusCode;
        this.channel = channel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeParcelable(dest, 3, channel, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
