// Stands in for the Wear data layer's add-listener request (a device link, not here): the listener's binder and its filters.
package app.wear.parcel;

import android.os.Parcel;

public class BinderFilterParcel {
    public final WearableListenerStub listener;

    public BinderFilterParcel(WearableListenerStub listener) {
        this.listener = listener;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(listener.asBinder());
        parcel.writeTypedArray(listener.filters, flags);
    }
}
