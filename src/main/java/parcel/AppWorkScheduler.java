package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Play services' safe-parcel writer as the merged wearable code calls it (hands on to SafeParcelWriter). */
public final class AppWorkScheduler {
    private AppWorkScheduler() {
    }

    /** Opens an object header; 20293 is the safe-parcel object id. Returns the token endHeader takes. */
    public static int beginHeader(int objectId, Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void endHeader(int token, Parcel parcel) {
        SafeParcelWriter.finishObjectHeader(parcel, token);
    }

    public static void writeBinderField(Parcel parcel, int id, IBinder binder) {
        SafeParcelWriter.writeIBinder(parcel, id, binder, false);
    }

    public static void writeIntField(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeInt(parcel, id, value);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, values, flags, false);
    }
}
