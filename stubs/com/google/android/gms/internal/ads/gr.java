// Stands in for the Google Mobile Ads click-signal appender under its shrunk name (no ads service here, so a click URL gets no signals and comes back as given).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

public class gr {
    public Uri a(Uri uri, Context context, View view, Activity activity) throws zzavv {
        if (uri == null) {
            throw new zzavv("No click URL.");
        }
        return uri;
    }
}
