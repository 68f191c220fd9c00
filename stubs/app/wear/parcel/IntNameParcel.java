// Stands in for a status response with a name (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntNameParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntNameParcel> CREATOR = new MultiParcelCreator(9);
    public final int statusCode;
    public final String name;

    public IntNameParcel(int statusCode, String name) {
        this.statusCode = statusCode;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeString(dest, 3, name);
        AppWorkScheduler.endHeader(start, dest);
    }
}
