// Stands in for a channel event (channel, type, close reason, app error code) (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class JsonParser extends AbstractParcelable {

    public static final Parcelable.Creator<JsonParser> CREATOR = new SwitchingParcelCreator(13);
    public final ParcelableEntry channel;
    public final int type;
    public final int closeReason;
    public final int appErrorCode;

    public JsonParser(ParcelableEntry channel, int type, int closeReason, int appErrorCode) {
        this.channel = channel;
        this.type = type;
        this.closeReason = closeReason;
        this.appErrorCode = appErrorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeParcelable(dest, 2, channel, flags);
        AppWorkScheduler.writeIntField(dest, 3, type);
        AppWorkScheduler.writeIntField(dest, 4, closeReason);
        AppWorkScheduler.writeIntField(dest, 5, appErrorCode);
        AppWorkScheduler.endHeader(start, dest);
    }
}
