// Stands in for the Google Mobile Ads SDK's utility class: starting an activity for the ad.
package app.display;

import android.content.Context;
import android.content.Intent;

public final class AdsUtil {
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
