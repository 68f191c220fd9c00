/*
 * Carries an int status and a boolean flag and writes them as fields 1 and 2 of a headed Parcel
 * object. Each field is preceded by its own 4-byte field header.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import app.parcel.SwitchingParcelCreator;

public final class BooleanPairParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<BooleanPairParcelable> CREATOR = new SwitchingParcelCreator(27);
    public final int status;
    public final boolean enabled;

    public BooleanPairParcelable(int status, boolean enabled) {
        this.status = status;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 1, 4);
        dest.writeInt(status);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        // enabled is written as 1 or 0 so that it fills the same 4-byte int slot as status.
        dest.writeInt(enabled ? 1 : 0);
        AppWorkScheduler.endHeader(o, dest);
    }
}
