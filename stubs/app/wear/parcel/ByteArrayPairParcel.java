// Stands in for a status response with a value and bytes (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ByteArrayPairParcel extends AbstractParcelable {

    public static final Parcelable.Creator<ByteArrayPairParcel> CREATOR = new MultiParcelCreator(29);
    public final byte[] data;
    public final int statusCode;
    public final int value;

    public ByteArrayPairParcel(byte[] data, int statusCode, int value) {
        this.data = data;
        this.statusCode = statusCode;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, statusCode);
        AppWorkScheduler.writeIntField(dest, 2, value);
        AppWorkScheduler.writeByteArray(dest, 3, data);
        AppWorkScheduler.endHeader(start, dest);
    }
}
