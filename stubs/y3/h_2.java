// Stands in for the Google Mobile Ads SDK's service registry under its shrunk name (C = the instance; k = its clock, h = its exception reporter, which only logs: no ads service here).
package y3;

import android.util.Log;

public final class h_2 {
    public static final h_2 C = new h_2();
    public final Clock k = new Clock();
    public final Reporter h = new Reporter();

    private h_2() {
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public static final class Reporter {
        /** Reports an exception caught at where. */
        public void i(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }
}
