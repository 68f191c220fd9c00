// Stand-in for the ads SDK's ad view container: forwards touches to its ad signal collector.
package ads;

import com.google.android.gms.internal.ads.e5_2;

public final class AdContainer {
    public e5_2 touchTracker;
}
