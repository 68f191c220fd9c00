// Stands in for the Firebase Analytics (measurement) service client under its shrunk name: the measurement service is not here, so d (the bound service) stays null and requests only run their local part.
package w4;

import android.util.Log;

public final class c1_2 {
    public final Object a;
    public I_2 d;

    public c1_2(m0_2 measurement) {
        this.a = measurement;
    }

    /** Checks the calling thread. */
    public void r() {
    }

    /** Checks that the client is set up. */
    public void s() {
    }

    public F1 I(boolean includeAnalytics) {
        return new F1(includeAnalytics);
    }

    /** Runs a request that needs the service. */
    public void G(Runnable request) {
        request.run();
    }

    public void K(I_2 service, u_2 payload, F1 metadata) {
        Log.v("FA", "Default event parameters not sent (no measurement service)");
    }

    /** Called after a request went through. */
    public void F() {
    }
}
