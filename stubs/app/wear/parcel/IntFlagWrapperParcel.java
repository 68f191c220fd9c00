// Stands in for a status response with a flag (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntFlagWrapperParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntFlagWrapperParcel> CREATOR = new MultiParcelCreator(16);
    public final int statusCode;
    public final boolean flag;

    public IntFlagWrapperParcel(int statusCode, boolean flag) {
        this.statusCode = statusCode;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, statusCode);
        AppWorkScheduler.writeBooleanField(dest, 2, flag);
        AppWorkScheduler.endHeader(start, dest);
    }
}
