// Stands in for a status response with a list of nodes (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntItemListParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntItemListParcel> CREATOR = new MultiParcelCreator(7);
    public final int statusCode;
    public final List<StringIntStringFlagParcel> nodes;

    public IntItemListParcel(int statusCode, List<StringIntStringFlagParcel> nodes) {
        this.statusCode = statusCode;
        this.nodes = nodes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeTypedList(dest, 3, nodes);
        AppWorkScheduler.endHeader(start, dest);
    }
}
