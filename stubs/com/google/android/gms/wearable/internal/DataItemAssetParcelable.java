// Stands in for the Wear data layer's data-item asset parcel (a device link that is not here): id, key and safe-parcel layout.
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class DataItemAssetParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<DataItemAssetParcelable> CREATOR = new SwitchingParcelCreator(21);
    public final String id;
    public final String key;

    public DataItemAssetParcelable(String id, String key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 2, id);
        AppWorkScheduler.writeString(dest, 3, key);
        AppWorkScheduler.endHeader(start, dest);
    }
}
