// Stands in for a Google Mobile Ads cached request under its shrunk name (a = request parameters, f = signals, c = response body).
package J3;

import android.os.Bundle;

public final class q_2 {
    public final String a;
    public final Bundle f;
    public final String c;

    public q_2(String params, Bundle signals, String response) {
        this.a = params;
        this.f = signals;
        this.c = response;
    }
}
