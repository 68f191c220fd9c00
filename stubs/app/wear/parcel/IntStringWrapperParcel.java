// Stands in for a status response with a string (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntStringWrapperParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntStringWrapperParcel> CREATOR = new MultiParcelCreator(25);
    public final int statusCode;
    public final String value;

    public IntStringWrapperParcel(int statusCode, String value) {
        this.statusCode = statusCode;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeString(dest, 3, value);
        AppWorkScheduler.endHeader(start, dest);
    }
}
