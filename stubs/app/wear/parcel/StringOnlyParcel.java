// Stands in for an event naming one string (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class StringOnlyParcel extends AbstractParcelable {

    public static final Parcelable.Creator<StringOnlyParcel> CREATOR = new MultiParcelCreator(28);
    public final String value;

    public StringOnlyParcel(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 1, value);
        AppWorkScheduler.endHeader(start, dest);
    }
}
