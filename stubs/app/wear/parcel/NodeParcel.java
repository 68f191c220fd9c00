// Stands in for an entity update from a paired device (part of the Wear data layer, a device link that is not here): no such event arrives here, and one read from a parcel is read past whole.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import parcelreading.MaterialColors;

public final class NodeParcel extends AbstractParcelable {

    public static final Parcelable.Creator<NodeParcel> CREATOR = new Parcelable.Creator<NodeParcel>() {
        @Override
        public NodeParcel createFromParcel(Parcel parcel) {
            int end = MaterialColors.readHeader(parcel);
            parcel.setDataPosition(end);
            return new NodeParcel();
        }

        @Override
        public NodeParcel[] newArray(int size) {
            return new NodeParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppWorkScheduler.endHeader(AppWorkScheduler.beginHeader(20293, dest), dest);
    }
}
