// Stands in for a status response with a connection configuration (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntConnectionConfigParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntConnectionConfigParcel> CREATOR = new MultiParcelCreator(5);
    public final int statusCode;
    public final ConnectionConfiguration config;

    public IntConnectionConfigParcel(int statusCode, ConnectionConfiguration config) {
        this.statusCode = statusCode;
        this.config = config;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeParcelable(dest, 3, config, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
