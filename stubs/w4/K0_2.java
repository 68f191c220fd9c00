// Stands in for the Firebase Analytics (measurement) event front end under its shrunk name (no measurement service here: events and user properties are only logged).
package w4;

import android.os.Bundle;
import android.util.Log;

public final class K0_2 {
    public final Object a;
    public final A0_2 r = new A0_2();
    /** Whether a trigger-URI registration is running, and the registration state. */
    public boolean i;
    public int j_2;

    public K0_2(m0_2 measurement) {
        this.a = measurement;
    }

    /** Checks that the front end is set up. */
    public void r() {
    }

    /** Logs an event. */
    public void z(String origin, String name, Bundle params) {
        Log.v("FA", "Event " + name + " (" + origin + "): " + params);
    }

    /** Sets a user property. */
    public void C(String origin, String name, Object value, boolean fromApp, long timestamp) {
        Log.v("FA", "User property " + name + " (" + origin + "): " + value);
    }

    /** Registers the next pending trigger URI: none is sent here. */
    public void R() {
        i = false;
    }
}
