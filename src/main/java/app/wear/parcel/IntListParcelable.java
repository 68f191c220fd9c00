/*
 * Holds an int and a list and writes them as fields 2 and 3 of a headed Parcel object, with no
 * field 1.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;
import app.parcel.SwitchingParcelCreator;

public final class IntListParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<IntListParcelable> CREATOR = new SwitchingParcelCreator(25);
    public final int count;
    public final List items;

    public IntListParcelable(int count, ArrayList items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        dest.writeInt(count);
        // count is written independently of items, so nothing here keeps it equal to items.size().
        AppWorkScheduler.writeList(dest, 3, items);
        AppWorkScheduler.endHeader(o, dest);
    }
}
