// Stands in for a status response with a byte payload (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntItemParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntItemParcel> CREATOR = new MultiParcelCreator(10);
    public final int statusCode;
    public final BytesParcelable payload;

    public IntItemParcel(int statusCode, BytesParcelable payload) {
        this.statusCode = statusCode;
        this.payload = payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, statusCode);
        AppWorkScheduler.writeParcelable(dest, 2, payload, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
