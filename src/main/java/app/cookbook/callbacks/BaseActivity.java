/*
 * Base activity that applies the app theme before the superclass onCreate runs. It then turns on
 * edge-to-edge drawing unless disabled, logs the concrete activity's simple class name twice, and
 * switches the light status bar appearance off.
 */
package app.cookbook.callbacks;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import app.ralranor.importer.AppUtils;

public abstract class BaseActivity extends i.i_2 {
    /**
     * Subclasses set this to false before super.onCreate runs if they want the default window
     * layout.
     */
    public boolean edgeToEdge = true;

    @Override
    public void onCreate(Bundle bundle) {
        app.util2.AppUtils.applyTheme(this);
        super.onCreate(bundle);
        getBaseContext();
        if (this.edgeToEdge) {
            EdgeToEdge.enable(this);
        }
        AppUtils.logMessage(this, "DefaultActivity current activity:" + getClass().getSimpleName());
        AppUtils.logValue(this, "current_activity", getClass().getSimpleName());
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
    }
}
