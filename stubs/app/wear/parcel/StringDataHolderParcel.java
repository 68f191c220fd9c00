// Stands in for an event holding rows of data (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class StringDataHolderParcel extends AbstractParcelable {

    public static final Parcelable.Creator<StringDataHolderParcel> CREATOR = new MultiParcelCreator(21);
    public final String id;
    public final DataHolder dataHolder;

    public StringDataHolderParcel(String id, DataHolder dataHolder) {
        this.id = id;
        this.dataHolder = dataHolder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 1, id);
        AppWorkScheduler.writeParcelable(dest, 2, dataHolder, flags);
        AppWorkScheduler.endHeader(start, dest);
    }
}
