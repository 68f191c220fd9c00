// Stands in for the Wear data layer's listener interface (IWearableListener; a device link, not here).
package app.wear.parcel;

import android.os.IInterface;

public interface WearableListener extends IInterface {
}
