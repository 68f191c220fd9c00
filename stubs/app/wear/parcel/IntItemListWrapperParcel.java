// Stands in for a status response with byte payloads (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntItemListWrapperParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntItemListWrapperParcel> CREATOR = new MultiParcelCreator(11);
    public final int statusCode;
    public final List<BytesParcelable> payloads;

    public IntItemListWrapperParcel(int statusCode, List<BytesParcelable> payloads) {
        this.statusCode = statusCode;
        this.payloads = payloads;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, statusCode);
        AppWorkScheduler.writeTypedList(dest, 2, payloads);
        AppWorkScheduler.endHeader(start, dest);
    }
}
