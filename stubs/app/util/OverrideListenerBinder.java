// Stands in for Play Billing's binder stub around a billing-override listener (no Play Store here to call it).
package app.util;

import android.os.Binder;

import com.google.android.gms.internal.play_billing.y1_2;

public final class OverrideListenerBinder extends Binder {
    public final y1_2 listener;

    public OverrideListenerBinder(y1_2 listener) {
        this.listener = listener;
    }
}
