// Stands in for the Facebook SDK's ANR handler under its shrunk name: whether watching started; a() sends stored ANR reports (none here).
package J2;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c_2 {
    public static final AtomicBoolean a_5 = new AtomicBoolean();

    private c_2() {
    }

    public static void a() {
        Log.d("ANRHandler", "Facebook is not available: no ANR reports sent");
    }
}
