// Stands in for Play Billing's client builder under its shrunk name (b = pending-purchases params, c = purchases listener).
package C1;

import android.content.Context;

public class c_2 {
    public final Context context;
    public Object b;
    public Object c;
    private boolean alternativeBillingOnly;

    public c_2(Context context) {
        this.context = context;
    }

    /** Whether alternative billing only was asked for (it never is here). */
    public boolean a() {
        return alternativeBillingOnly;
    }
}
