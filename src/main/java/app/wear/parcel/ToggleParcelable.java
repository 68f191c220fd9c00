/*
 * Value type made of a version int and an enabled flag. equals and hashCode compare both fields,
 * and writeToParcel emits them as fields 1 and 2, each an int under a 4-byte header.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class ToggleParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<ToggleParcelable> CREATOR = new IndexedParcelCreator(8);
    public final int version;
    public final boolean enabled;

    public ToggleParcelable(int version, boolean enabled) {
        this.version = version;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so no separate null check is needed. The class is final,
        // so no subclass can make the comparison asymmetric.
        if (!(o instanceof ToggleParcelable)) return false;
        ToggleParcelable other = (ToggleParcelable) o;
        return version == other.version && enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(version, enabled);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 1, 4);
        dest.writeInt(version);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        // true becomes 1 and false becomes 0, matching the int width declared in the header just
        // written.
        dest.writeInt(enabled ? 1 : 0);
        AppWorkScheduler.endHeader(o, dest);
    }
}
