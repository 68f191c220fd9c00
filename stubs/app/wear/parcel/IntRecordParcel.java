// Stands in for a status response with a data item (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntRecordParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntRecordParcel> CREATOR = new MultiParcelCreator(8);
    public final int statusCode;
    public final ParcelableRecord item;

    public IntRecordParcel(int statusCode, ParcelableRecord item) {
        this.statusCode = statusCode;
        this.item = item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeParcelable(dest, 3, item, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
