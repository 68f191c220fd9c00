// Stands in for the Google Mobile Ads response cache under its shrunk name (f = its queue of cached responses; no ads service fills it here).
package J3;

import com.google.android.gms.internal.ads.mr;

public final class i_2 {
    public final mr f = new mr();
}
