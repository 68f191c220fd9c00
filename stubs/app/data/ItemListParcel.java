// Stands in for a connection's delay filters (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ItemListParcel extends AbstractParcelable {

    public static final Parcelable.Creator<ItemListParcel> CREATOR = new SwitchingParcelCreator(6);
    public final List<UriIndexParcel> filters;

    public ItemListParcel(List<UriIndexParcel> filters) {
        this.filters = filters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeTypedList(dest, 1, filters);
        AppWorkScheduler.endHeader(start, dest);
    }
}
