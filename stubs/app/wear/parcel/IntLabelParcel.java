// Stands in for a status response with a label (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntLabelParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntLabelParcel> CREATOR = new MultiParcelCreator(14);
    public final int statusCode;
    public final String label;

    public IntLabelParcel(int statusCode, String label) {
        this.statusCode = statusCode;
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeString(dest, 3, label);
        AppWorkScheduler.endHeader(start, dest);
    }
}
