// Stands in for a Google Mobile Ads request holder (d = its extras).
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class zl {
    public final Bundle d = new Bundle();
}
