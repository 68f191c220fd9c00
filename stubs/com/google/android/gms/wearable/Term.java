// Stands in for a search term (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package com.google.android.gms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class Term extends AbstractParcelable {

    public static final Parcelable.Creator<Term> CREATOR = new SwitchingParcelCreator(10);
    public final int first;
    public final int second;
    public final String name;
    public final String value;
    public final String extra;
    public final boolean flag;

    public Term(int first, int second, String name, String value, String extra, boolean flag) {
        this.first = first;
        this.second = second;
        this.name = name;
        this.value = value;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, first);
        AppWorkScheduler.writeString(dest, 2, name);
        AppWorkScheduler.writeBooleanField(dest, 3, flag);
        AppWorkScheduler.writeString(dest, 4, value);
        AppWorkScheduler.writeString(dest, 5, extra);
        AppWorkScheduler.writeIntField(dest, 6, second);
        AppWorkScheduler.endHeader(start, dest);
    }
}
