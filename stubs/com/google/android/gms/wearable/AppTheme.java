// Stands in for the Wear app theme colours (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package com.google.android.gms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class AppTheme extends AbstractParcelable {

    public static final Parcelable.Creator<AppTheme> CREATOR = new SwitchingParcelCreator(3);
    public final int accentColor;
    public final int primaryColor;
    public final int primaryDarkColor;
    public final int secondaryColor;

    public AppTheme(int accentColor, int primaryColor, int primaryDarkColor, int secondaryColor) {
        this.accentColor = accentColor;
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, accentColor);
        AppWorkScheduler.writeIntField(dest, 2, primaryColor);
        AppWorkScheduler.writeIntField(dest, 3, primaryDarkColor);
        AppWorkScheduler.writeIntField(dest, 4, secondaryColor);
        AppWorkScheduler.endHeader(start, dest);
    }
}
