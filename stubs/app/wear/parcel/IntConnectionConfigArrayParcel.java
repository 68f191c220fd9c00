// Stands in for a status response with connection configurations (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntConnectionConfigArrayParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntConnectionConfigArrayParcel> CREATOR = new MultiParcelCreator(6);
    public final int statusCode;
    public final ConnectionConfiguration[] configs;

    public IntConnectionConfigArrayParcel(int statusCode, ConnectionConfiguration[] configs) {
        this.statusCode = statusCode;
        this.configs = configs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeParcelableArray(dest, 3, configs, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
