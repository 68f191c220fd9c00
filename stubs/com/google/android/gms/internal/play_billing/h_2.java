// Stands in for the Play Billing service interface under its shrunk name (the Play Store is not here).
package com.google.android.gms.internal.play_billing;

import android.os.IInterface;

public interface h_2 extends IInterface {
}
