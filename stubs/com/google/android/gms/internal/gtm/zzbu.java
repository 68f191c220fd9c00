// Stands in for Google Analytics (gtm) internal class zzbu (no service here); only the members the app calls.
package com.google.android.gms.internal.gtm;

import clock.TimeSource;
import gtmcontext.ServiceContext;

public class zzbu {
    private final ServiceContext context;
    private final TimeSource clock = System::currentTimeMillis;

    public zzbu(ServiceContext context) {
        this.context = context;
    }

    /** The service's context. */
    public ServiceContext zzd() {
        return context;
    }

    /** The service's clock. */
    public TimeSource zzr() {
        return clock;
    }
}
