// Stands in for a Play services SDK pair-of-ints parcel (its service is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableIntPair extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableIntPair> CREATOR = new SwitchingParcelCreator(23);
    public final int first;
    public final int second;

    public ParcelableIntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, first);
        AppWorkScheduler.writeIntField(dest, 3, second);
        AppWorkScheduler.endHeader(start, dest);
    }
}
