// Stands in for a data item (uri, assets, data) (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ParcelableRecord extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new SwitchingParcelCreator(22);
    public final Uri uri;
    public final Bundle assets;
    public final byte[] data;

    public ParcelableRecord(Uri uri, Bundle assets, byte[] data) {
        this.uri = uri;
        this.assets = assets;
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeParcelable(dest, 2, uri, flags);
        AppWorkScheduler.writeBundle(dest, 4, assets);
        AppWorkScheduler.writeByteArray(dest, 5, data);
        AppWorkScheduler.endHeader(start, dest);
    }
}
