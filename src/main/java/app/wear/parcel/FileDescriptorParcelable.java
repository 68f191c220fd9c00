/*
 * Pairs a version int with a ParcelFileDescriptor and writes them as fields 2 and 3 of a headed
 * Parcel object. The creator is a CodedParcelCreator built with 1.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import base.AbstractParcelable;
import creator.CodedParcelCreator;
import parcel.AppWorkScheduler;

public final class FileDescriptorParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<FileDescriptorParcelable> CREATOR = new CodedParcelCreator(1);
    public final int version;
    public final ParcelFileDescriptor descriptor;

    public FileDescriptorParcelable(int version, ParcelFileDescriptor descriptor) {
        this.version = version;
        this.descriptor = descriptor;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        dest.writeInt(version);
        // The caller's flags are passed along with the descriptor to the nested write for field 3.
        AppWorkScheduler.writeParcelable(dest, 3, descriptor, flags);
        AppWorkScheduler.endHeader(o, dest);
    }
}
