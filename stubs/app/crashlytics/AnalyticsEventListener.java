// Stands in for Firebase Analytics' event listener for Crashlytics breadcrumbs (no Firebase here).
package app.crashlytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String name, Bundle params);
}
