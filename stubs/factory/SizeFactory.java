// Stands in for Google datatransport's numbered uptime-clock factories (no transport service here).
package factory;

import android.os.SystemClock;

public final class SizeFactory {
    public SizeFactory(int kind) {
    }

    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
