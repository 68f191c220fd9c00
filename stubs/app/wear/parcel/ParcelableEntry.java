// Stands in for a channel (token, node id, path) (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableEntry extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new SwitchingParcelCreator(14);
    public final String token;
    public final String nodeId;
    public final String path;

    public ParcelableEntry(String token, String nodeId, String path) {
        this.token = token;
        this.nodeId = nodeId;
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 2, token);
        AppWorkScheduler.writeString(dest, 3, nodeId);
        AppWorkScheduler.writeString(dest, 4, path);
        AppWorkScheduler.endHeader(start, dest);
    }
}
