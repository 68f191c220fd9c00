// Stands in for a status response with a flag (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntFlagParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntFlagParcel> CREATOR = new MultiParcelCreator(3);
    public final int statusCode;
    public final boolean flag;

    public IntFlagParcel(int statusCode, boolean flag) {
        this.statusCode = statusCode;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeBooleanField(dest, 3, flag);
        AppWorkScheduler.endHeader(start, dest);
    }
}
