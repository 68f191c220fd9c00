// Stands in for Play Billing's client variant under its shrunk name (the same unpaid client).
package C1;

import android.content.Context;

public class C_2 extends e_2 {
    public C_2(Object pendingPurchasesParams, Context context, PurchasesUpdatedListener listener, c_2 builder) {
        super(pendingPurchasesParams, context, listener, builder);
    }

    public C_2(Object pendingPurchasesParams, Context context, c_2 builder) {
        super(pendingPurchasesParams, context, builder);
    }
}
