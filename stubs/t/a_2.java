// Stand-in for androidx.browser's CustomTabsCallback (obfuscated name t.a_2; the library is not served here): receives the custom tab's navigation events.
package t;

import android.os.Bundle;

public class a_2 {
    /** The last navigation event and its extras. */
    public int lastEvent;
    public Bundle lastExtras;

    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        lastEvent = navigationEvent;
        lastExtras = extras;
    }
}
