// Stands in for a notification event from a paired device (part of the Wear data layer, a device link that is not here): no such event arrives here, and one read from a parcel is read past whole.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import parcelreading.MaterialColors;

public final class StatusParcel extends AbstractParcelable {

    public static final Parcelable.Creator<StatusParcel> CREATOR = new Parcelable.Creator<StatusParcel>() {
        @Override
        public StatusParcel createFromParcel(Parcel parcel) {
            int end = MaterialColors.readHeader(parcel);
            parcel.setDataPosition(end);
            return new StatusParcel();
        }

        @Override
        public StatusParcel[] newArray(int size) {
            return new StatusParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppWorkScheduler.endHeader(AppWorkScheduler.beginHeader(20293, dest), dest);
    }
}
