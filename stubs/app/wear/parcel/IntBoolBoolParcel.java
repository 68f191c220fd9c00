// Stands in for a status response with two flags (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntBoolBoolParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntBoolBoolParcel> CREATOR = new MultiParcelCreator(2);
    public final int statusCode;
    public final boolean flag;
    public final boolean secondFlag;

    public IntBoolBoolParcel(int statusCode, boolean flag, boolean secondFlag) {
        this.statusCode = statusCode;
        this.flag = flag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeBooleanField(dest, 3, flag);
        AppWorkScheduler.writeBooleanField(dest, 4, secondFlag);
        AppWorkScheduler.endHeader(start, dest);
    }
}
