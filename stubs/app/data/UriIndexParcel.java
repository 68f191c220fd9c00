// Stands in for a data item filter (uri, filter type) (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class UriIndexParcel extends AbstractParcelable {

    public static final Parcelable.Creator<UriIndexParcel> CREATOR = new SwitchingParcelCreator(8);
    public final Uri uri;
    public final int filterType;

    public UriIndexParcel(Uri uri, int filterType) {
        this.uri = uri;
        this.filterType = filterType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeParcelable(dest, 1, uri, flags);
        AppWorkScheduler.writeIntField(dest, 2, filterType);
        AppWorkScheduler.endHeader(start, dest);
    }
}
