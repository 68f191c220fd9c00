// Stands in for a Play services SDK status-code parcel (its service is not here): its field and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class BaseActivity extends AbstractParcelable {

    public static final Parcelable.Creator<BaseActivity> CREATOR = new SwitchingParcelCreator(18);
    public final int value;

    public BaseActivity(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 2, value);
        AppWorkScheduler.endHeader(start, dest);
    }
}
