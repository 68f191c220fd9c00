// Stands in for a Play services SDK code-and-name parcel (its service is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableIndexedName extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableIndexedName> CREATOR = new SwitchingParcelCreator(19);
    public final int code;
    public final String name;

    public ParcelableIndexedName(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, code);
        AppWorkScheduler.writeString(dest, 2, name);
        AppWorkScheduler.endHeader(start, dest);
    }
}
