// Stands in for a connection's restrictions (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ItemListsParcel extends AbstractParcelable {

    public static final Parcelable.Creator<ItemListsParcel> CREATOR = new SwitchingParcelCreator(7);
    public final List<UriIndexParcel> filters;
    public final List<String> capabilities;
    public final List<String> packages;

    public ItemListsParcel(List<UriIndexParcel> filters, List<String> capabilities, List<String> packages) {
        this.filters = filters;
        this.capabilities = capabilities;
        this.packages = packages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeTypedList(dest, 1, filters);
        AppWorkScheduler.writeStringList(dest, 2, capabilities);
        AppWorkScheduler.writeStringList(dest, 3, packages);
        AppWorkScheduler.endHeader(start, dest);
    }
}
