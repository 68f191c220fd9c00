/*
 * Carries three strings through a Parcel, rebuilt on the reading side by CREATOR, a
 * SwitchingParcelCreator with case 0. writeToParcel writes the strings under field ids 1, 2 and 3,
 * between a header begun with 20293 and its matching end call.
 */
package app.parcel;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleStringParcel extends AbstractParcelable {

    public static final Parcelable.Creator<TripleStringParcel> CREATOR = new SwitchingParcelCreator(0);

    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public TripleStringParcel(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // endHeader takes the start position returned here, so every field must be written between
        // the two calls.
        int headerStart = AppWorkScheduler.beginHeader(20293, out);
        AppWorkScheduler.writeString(out, 1, this.firstValue);
        AppWorkScheduler.writeString(out, 2, this.secondValue);
        AppWorkScheduler.writeString(out, 3, this.thirdValue);
        AppWorkScheduler.endHeader(headerStart, out);
    }
}
