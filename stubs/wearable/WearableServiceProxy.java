// Stands in for the Wear data layer's service proxy (a device link, not here): calls go to the binder given.
package wearable;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.L5_2;

public class WearableServiceProxy extends L5_2 implements IInterface {
    public WearableServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.wearable.internal.IWearableService");
    }

    @Override
    public IBinder asBinder() {
        return b;
    }
}
