// Stands in for the Wear data layer's parcel helper under its shrunk name (a device link, not here).
package com.google.android.gms.internal.wearable;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class t_2 {
    /** The class loader the helper reads parcels with. */
    public static final ClassLoader a = t_2.class.getClassLoader();

    private t_2() {
    }

    /** Reads an optional parcelable: a 0 marker means none. */
    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Fails when a call left data unread in the parcel. */
    public static void b(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
