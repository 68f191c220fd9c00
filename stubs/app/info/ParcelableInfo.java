// Stands in for the Google Mobile Ads overlay info parcel (no ads service here): no fields are kept, the parcel's fields are skipped when read.
package app.info;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import parcelreading.MaterialColors;

public final class ParcelableInfo extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new Parcelable.Creator<ParcelableInfo>() {
        @Override
        public ParcelableInfo createFromParcel(Parcel parcel) {
            int end = MaterialColors.readHeader(parcel);
            while (parcel.dataPosition() < end) {
                MaterialColors.skipUnknownField(parcel.readInt(), parcel);
            }
            MaterialColors.checkEnd(end, parcel);
            return new ParcelableInfo();
        }

        @Override
        public ParcelableInfo[] newArray(int size) {
            return new ParcelableInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppWorkScheduler.endHeader(AppWorkScheduler.beginHeader(20293, dest), dest);
    }
}
