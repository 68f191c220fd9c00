// Stands in for a Play services SDK count parcel (its service is not here): its field and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableCount extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableCount> CREATOR = new SwitchingParcelCreator(17);
    public final int count;

    public ParcelableCount(int count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, count);
        AppWorkScheduler.endHeader(start, dest);
    }
}
