// Stands in for Play Billing's purchases-updated listener (onPurchasesUpdated = g).
package C1;

import com.android.billingclient.api.Purchase;
import java.util.List;

public interface PurchasesUpdatedListener {
    void g(i_2 billingResult, List<Purchase> purchases);
}
