// Stands in for a value with two strings (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class LongStringPairParcel extends AbstractParcelable {

    public static final Parcelable.Creator<LongStringPairParcel> CREATOR = new MultiParcelCreator(24);
    public final long value;
    public final String first;
    public final String second;

    public LongStringPairParcel(long value, String first, String second) {
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 2, first);
        AppWorkScheduler.writeString(dest, 3, second);
        AppWorkScheduler.writeLongField(dest, 4, value);
        AppWorkScheduler.endHeader(start, dest);
    }
}
