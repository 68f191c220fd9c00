// Stands in for a node migration event (part of the Wear data layer, a device link that is not here): no such event arrives here, and one read from a parcel is read past whole.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import parcelreading.MaterialColors;

public final class ChannelParcel extends AbstractParcelable {

    public static final Parcelable.Creator<ChannelParcel> CREATOR = new Parcelable.Creator<ChannelParcel>() {
        @Override
        public ChannelParcel createFromParcel(Parcel parcel) {
            int end = MaterialColors.readHeader(parcel);
            parcel.setDataPosition(end);
            return new ChannelParcel();
        }

        @Override
        public ChannelParcel[] newArray(int size) {
            return new ChannelParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppWorkScheduler.endHeader(AppWorkScheduler.beginHeader(20293, dest), dest);
    }
}
