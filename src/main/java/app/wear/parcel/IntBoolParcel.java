/*
 * Carries one int and one boolean through a Parcel: writeToParcel emits them as fields 2 and 3,
 * and CREATOR reads them back via MultiParcelCreator kind 1, which maps the same field numbers.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntBoolParcel extends AbstractParcelable {
    public static final Parcelable.Creator<IntBoolParcel> CREATOR = new MultiParcelCreator(1);
    public final boolean flag;
    public final int number;

    public IntBoolParcel(int number2, boolean flag2) {
        this.number = number2;
        this.flag = flag2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // field 2: the int, field 3: the flag, each 4 bytes wide
        int z = AppWorkScheduler.beginHeader(20293, parcel);
        AppWorkScheduler.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.number);
        AppWorkScheduler.writeHeader(parcel, 3, 4);
        // Written as an int, so true becomes 1 and false 0; kind 1 of the creator turns it back
        // with readBoolean.
        parcel.writeInt(this.flag ? 1 : 0);
        AppWorkScheduler.endHeader(z, parcel);
    }
}
