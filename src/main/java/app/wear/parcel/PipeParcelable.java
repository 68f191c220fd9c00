/*
 * Has the same layout as FileDescriptorParcelable, with a version at field 2 and a
 * ParcelFileDescriptor at field 3. The creator here is a MultiParcelCreator built with 0.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class PipeParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<PipeParcelable> CREATOR = new MultiParcelCreator(0);
    public final int version;
    public final ParcelFileDescriptor descriptor;

    public PipeParcelable(int version, ParcelFileDescriptor descriptor) {
        this.version = version;
        this.descriptor = descriptor;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        dest.writeInt(version);
        // The descriptor goes through writeParcelable, so the caller's flags also reach the
        // descriptor's own write.
        AppWorkScheduler.writeParcelable(dest, 3, descriptor, flags);
        AppWorkScheduler.endHeader(o, dest);
    }
}
