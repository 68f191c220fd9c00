// Stands in for the Firebase Analytics (measurement) campaign recorder under its shrunk name (no measurement service here: the campaign is only logged).
package w4;

import android.os.Bundle;
import android.util.Log;

public final class A0_2 {
    public void b(Bundle campaign, String origin) {
        Log.v("FA", "Campaign from " + origin + ": " + campaign);
    }
}
