// Stands in for a Google Mobile Ads preload task source under its shrunk name (no ads service here): zza_4 starts a banner load.
package com.google.android.gms.internal.ads;

import app.ralranor.helper.ExecutorFuture;

public interface O3 {
    ExecutorFuture zza_4();
}
