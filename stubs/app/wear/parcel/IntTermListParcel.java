// Stands in for a status response with a list of terms (part of the Wear data layer, a device link that is not here): its fields and safe-parcel layout.
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.Term;

import java.util.List;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class IntTermListParcel extends AbstractParcelable {

    public static final Parcelable.Creator<IntTermListParcel> CREATOR = new MultiParcelCreator(17);
    public final int statusCode;
    public final List<Term> terms;

    public IntTermListParcel(int statusCode, List<Term> terms) {
        this.statusCode = statusCode;
        this.terms = terms;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeIntField(dest, 1, statusCode);
        AppWorkScheduler.writeTypedList(dest, 2, terms);
        AppWorkScheduler.endHeader(start, dest);
    }
}
