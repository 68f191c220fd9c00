/*
 * Declares one callback that is handed an Android Bundle to process.
 */
package app.crashlytics;

import android.os.Bundle;

public interface BundleHandler {
    void handle(Bundle bundle);
}
