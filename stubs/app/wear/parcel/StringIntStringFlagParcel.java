// Stands in for a node (id, hop count, display name, nearby) (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class StringIntStringFlagParcel extends AbstractParcelable {

    public static final Parcelable.Creator<StringIntStringFlagParcel> CREATOR = new MultiParcelCreator(22);
    public final String id;
    public final int hopCount;
    public final String displayName;
    public final boolean nearby;

    public StringIntStringFlagParcel(String id, int hopCount, String displayName, boolean nearby) {
        this.id = id;
        this.hopCount = hopCount;
        this.displayName = displayName;
        this.nearby = nearby;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 2, id);
        AppWorkScheduler.writeString(dest, 3, displayName);
        AppWorkScheduler.writeIntField(dest, 4, hopCount);
        AppWorkScheduler.writeBooleanField(dest, 5, nearby);
        AppWorkScheduler.endHeader(start, dest);
    }
}
