/*
 * Wraps one byte array and writes it as field 1 of a headed Parcel object.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import app.parcel.SwitchingParcelCreator;

public final class BytesParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<BytesParcelable> CREATOR = new SwitchingParcelCreator(24);
    public final byte[] data;

    public BytesParcelable(byte[] data) {
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        // A copy of the array is written, not the field itself. A null array throws
        // NullPointerException at clone, before field 1 is written.
        AppWorkScheduler.writeByteArray(dest, 1, data.clone());
        AppWorkScheduler.endHeader(o, dest);
    }
}
