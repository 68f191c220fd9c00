// Stands in for a capability (its name and nodes) (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableItemList extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new SwitchingParcelCreator(12);
    public final String name;
    public final List<StringIntStringFlagParcel> nodes;

    public ParcelableItemList(String name, List<StringIntStringFlagParcel> nodes) {
        this.name = name;
        this.nodes = nodes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 2, name);
        AppWorkScheduler.writeTypedList(dest, 3, nodes);
        AppWorkScheduler.endHeader(start, dest);
    }
}
