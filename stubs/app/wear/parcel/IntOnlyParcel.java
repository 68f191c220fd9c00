// Stands in for a status response (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntOnlyParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntOnlyParcel> CREATOR = new MultiParcelCreator(27);
    public final int statusCode;

    public IntOnlyParcel(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.endHeader(start, dest);
    }
}
