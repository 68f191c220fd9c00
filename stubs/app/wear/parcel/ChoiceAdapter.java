// Stands in for a settings event (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ChoiceAdapter extends AbstractParcelable {

    public static final Parcelable.Creator<ChoiceAdapter> CREATOR = new SwitchingParcelCreator(20);
    public final int group;
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final boolean fourth;
    public final List<ParcelableNamedFlag> namedFlags;
    public final String id;
    public final Long updated;

    public ChoiceAdapter(int group, boolean first, boolean second, boolean third, boolean fourth, List<ParcelableNamedFlag> namedFlags, String id, Long updated) {
        this.group = group;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.namedFlags = namedFlags;
        this.id = id;
        this.updated = updated;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, group);
        AppWorkScheduler.writeBooleanField(dest, 2, first);
        AppWorkScheduler.writeBooleanField(dest, 3, second);
        AppWorkScheduler.writeBooleanField(dest, 4, third);
        AppWorkScheduler.writeBooleanField(dest, 5, fourth);
        AppWorkScheduler.writeTypedList(dest, 6, namedFlags);
        AppWorkScheduler.writeString(dest, 7, id);
        AppWorkScheduler.writeLongObject(dest, 8, updated);
        AppWorkScheduler.endHeader(start, dest);
    }
}
