// Stands in for the Google Mobile Ads overlay menu parcel (no ads service here): no fields are kept, the parcel's fields are skipped when read.
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import parcelreading.MaterialColors;

public final class ActionParcel extends AbstractParcelable {

    public static final Parcelable.Creator<ActionParcel> CREATOR = new Parcelable.Creator<ActionParcel>() {
        @Override
        public ActionParcel createFromParcel(Parcel parcel) {
            int end = MaterialColors.readHeader(parcel);
            while (parcel.dataPosition() < end) {
                MaterialColors.skipUnknownField(parcel.readInt(), parcel);
            }
            MaterialColors.checkEnd(end, parcel);
            return new ActionParcel();
        }

        @Override
        public ActionParcel[] newArray(int size) {
            return new ActionParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppWorkScheduler.endHeader(AppWorkScheduler.beginHeader(20293, dest), dest);
    }
}
