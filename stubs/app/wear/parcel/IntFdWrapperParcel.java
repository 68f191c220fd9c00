// Stands in for a status response with a file descriptor (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntFdWrapperParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntFdWrapperParcel> CREATOR = new MultiParcelCreator(12);
    public final int statusCode;
    public final ParcelFileDescriptor descriptor;

    public IntFdWrapperParcel(int statusCode, ParcelFileDescriptor descriptor) {
        this.statusCode = statusCode;
        this.descriptor = descriptor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, statusCode);
        AppWorkScheduler.writeParcelable(dest, 3, descriptor, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
