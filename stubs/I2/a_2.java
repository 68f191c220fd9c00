// Stands in for the Facebook SDK's report-upload callback under its shrunk name: the upload's answer (never a success here).
package I2;

import android.util.Log;

import com.facebook.GraphResponse;
import com.facebook.internal.S_2;

public class a_2 implements S_2 {
    public final int kind;
    public final Object reports;

    public a_2(int kind, Object reports) {
        this.kind = kind;
        this.reports = reports;
    }

    @Override
    public void a(GraphResponse response) {
        Log.d("InstrumentUtility", "Reports not sent: " + response.getError());
    }
}
