package app.cookbook.callbacks;

import viewcompat.InsetsControllerApi26;
import viewcompat.InsetsControllerApi30;
import viewcompat.InsetsControllerApi35;
import viewcompat.InsetsControllerLegacy;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.cookbook.theme.ThemeUtils;
import app.cookbook.util.AppUtils;

import compat.CompatActivity;

import keyboard.KeyboardController;

public abstract class BaseActivity extends CompatActivity {
    public boolean edgeToEdge = true;

    @Override
    public void onCreate(Bundle bundle) {
        // Runs before super.onCreate so the theme is in place before any view is inflated.
        ThemeUtils.applyTheme(this);
        super.onCreate(bundle);
        getBaseContext();
        // Subclasses that handle edges themselves clear this flag before calling onCreate.
        if (this.edgeToEdge) {
            AppUtils.enableEdgeToEdge(this);
        }
        AppUtils.logMessage(this, "DefaultActivity current activity:" + getClass().getSimpleName());
        AppUtils.logValue(this, "current_activity", getClass().getSimpleName());
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView);
        (Build.VERSION.SDK_INT >= 35 ? new InsetsControllerApi35(window, keyboardController) : Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(window, keyboardController) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, keyboardController) : new InsetsControllerLegacy(window, keyboardController)).setLightBars(false);
    }
}
