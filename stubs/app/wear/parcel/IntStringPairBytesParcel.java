// Stands in for a message event (request id, source node, path, data) (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntStringPairBytesParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntStringPairBytesParcel> CREATOR = new MultiParcelCreator(20);
    public final int requestId;
    public final String sourceNodeId;
    public final String path;
    public final byte[] data;

    public IntStringPairBytesParcel(int requestId, String sourceNodeId, String path, byte[] data) {
        this.requestId = requestId;
        this.sourceNodeId = sourceNodeId;
        this.path = path;
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, requestId);
        AppWorkScheduler.writeString(dest, 3, sourceNodeId);
        AppWorkScheduler.writeByteArray(dest, 4, data);
        AppWorkScheduler.writeString(dest, 5, path);
        AppWorkScheduler.endHeader(start, dest);
    }
}
