// Stands in for a Play services SDK index parcel (its service is not here): its field and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableIndex extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableIndex> CREATOR = new SwitchingParcelCreator(15);
    public final int index;

    public ParcelableIndex(int index) {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, index);
        AppWorkScheduler.endHeader(start, dest);
    }
}
