// Stands in for Google datatransport's creation-context factory (no transport service here): context and clocks.
package provider;

import android.content.Context;

import factory.ObjectFactory;
import factory.SizeFactory;

public final class ProviderInstance {
    public final Context context;
    public final ObjectFactory wallClock;
    public final SizeFactory uptimeClock;

    public ProviderInstance(Context context, ObjectFactory wallClock, SizeFactory uptimeClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }
}
