/*
 * Value object that pairs a watchface flag with a list of categories. Its equals, hashCode and
 * toString all draw on the same two fields, so equal objects hash alike. writeToParcel sends the
 * flag as field 1 and the list as field 2 of a headed Parcel object.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class AppWearDetailsParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<AppWearDetailsParcelable> CREATOR = new IndexedParcelCreator(7);
    public final boolean watchface;
    public final List categories;

    public AppWearDetailsParcelable(ArrayList categories, boolean watchface) {
        this.watchface = watchface;
        this.categories = categories;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AppWearDetailsParcelable.class != o.getClass()) return false;
        AppWearDetailsParcelable app = (AppWearDetailsParcelable) o;
        // Objects.equals lets two null category lists compare equal instead of throwing.
        return watchface == app.watchface && Objects.equals(categories, app.categories);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(watchface, categories);
    }

    @Override
    public final String toString() {
        Object lists = categories;
        // With watchface true and an empty list, this gives
        // AppWearDetailsParcelable{isWatchface=true, watchfaceCategories=[]}.
        return "AppWearDetailsParcelable{isWatchface=" + watchface + ", watchfaceCategories=" + lists + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 1, 4);
        // The boolean travels as an int, 1 for true and 0 for false, under the 4-byte header for
        // field 1.
        dest.writeInt(watchface ? 1 : 0);
        AppWorkScheduler.writeTypedList(dest, 2, categories);
        AppWorkScheduler.endHeader(o, dest);
    }
}
