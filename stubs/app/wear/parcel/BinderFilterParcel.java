// Stands in for the Wear data layer's add-listener request (a device link, not here): the listener's binder, its filters, and a channel token and capability.
package app.wear.parcel;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public class BinderFilterParcel extends AbstractParcelable {
    public static final Parcelable.Creator<BinderFilterParcel> CREATOR = new MultiParcelCreator(19);

    public final WearableListenerStub listener;
    public final IBinder binder;
    public final IntentFilter[] filters;
    public final String channelToken;
    public final String capability;

    public BinderFilterParcel(WearableListenerStub listener) {
        this.listener = listener;
        this.binder = listener.asBinder();
        this.filters = listener.filters;
        this.channelToken = null;
        this.capability = null;
    }

    public BinderFilterParcel(IBinder binder, IntentFilter[] filters, String channelToken, String capability) {
        this.listener = null;
        this.binder = binder;
        this.filters = filters;
        this.channelToken = channelToken;
        this.capability = capability;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, parcel);
        AppWorkScheduler.writeBinderField(parcel, 2, binder);
        AppWorkScheduler.writeParcelableArray(parcel, 3, filters, flags);
        AppWorkScheduler.writeString(parcel, 4, channelToken);
        AppWorkScheduler.writeString(parcel, 5, capability);
        AppWorkScheduler.endHeader(start, parcel);
    }
}
