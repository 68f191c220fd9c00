/*
 * Callback for Google Mobile Ads initialization; once initialization reports completion, it only
 * writes a debug log line, using the held application as the logging context.
 */
package app.cookbook.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ralranor.importer.AppUtils;
import fr.lornerix.MyCookBookApplication;

public final class ApplicationRef implements OnInitializationCompleteListener {
    public final MyCookBookApplication application;

    public ApplicationRef(MyCookBookApplication application) {

        this.application = application;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AppUtils.logDebug(application, "Google Mobile Ads initialized");
    }
}
