// Stands in for a Play services SDK item parcel (its service is not here): uri, extras, payload, id and safe-parcel layout.
package app.data;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class UriBundleParcel extends AbstractParcelable {

    public static final Parcelable.Creator<UriBundleParcel> CREATOR = new SwitchingParcelCreator(9);
    public final Uri uri;
    public final Bundle extras;
    public final byte[] payload;
    public final long id;

    public UriBundleParcel(Uri uri, Bundle extras, byte[] payload, long id) {
        this.uri = uri;
        this.extras = extras;
        this.payload = payload;
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeParcelable(dest, 2, uri, flags);
        AppWorkScheduler.writeBundle(dest, 4, extras);
        AppWorkScheduler.writeByteArray(dest, 5, payload);
        AppWorkScheduler.writeLongField(dest, 6, id);
        AppWorkScheduler.endHeader(start, dest);
    }
}
