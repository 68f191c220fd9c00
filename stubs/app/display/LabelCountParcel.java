// Stands in for a Play services SDK label-and-count parcel (its service is not here): its fields and safe-parcel layout.
package app.display;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class LabelCountParcel extends AbstractParcelable {

    public static final Parcelable.Creator<LabelCountParcel> CREATOR = new SwitchingParcelCreator(11);
    public final String label;
    public final int count;

    public LabelCountParcel(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 1, label);
        AppWorkScheduler.writeIntField(dest, 2, count);
        AppWorkScheduler.endHeader(start, dest);
    }
}
