/*
 * Adds display cutout handling and a minimum music volume lookup on top of the API 26 layer.
 */
package app.display;

import android.app.Activity;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.Hd;
import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.M7;

public class CutoutActivityApi28 extends NotificationChannelApi26 {
    @Override
    public final void applyCutoutMode(Activity activity) {
        // Acts only when the config flag is true, no cutout string is stored yet and the activity
        // is not in multi-window mode; it then asks for Android's short-edges mode 1 and installs
        // CutoutInsetsListener to record the bounds.
        I7_2 flag = M7.j1;
        if (((Boolean) adsconfig.AdsConfig.instance.flags.get(flag)).booleanValue()) {
            Hd hd = adsruntime.AdsRuntime.instance.settingsSource;
            if (hd.d().getDisplayCutout() == null && !activity.isInMultiWindowMode()) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Attributes are written back only when the mode differs, so an unchanged window
                // is not updated again.
                if (1 != attributes.layoutInDisplayCutoutMode) {
                    PlatformCompat.setLayoutInDisplayCutoutMode(attributes, 1);
                    window.setAttributes(attributes);
                }
                activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new CutoutInsetsListener(this, activity));
            }
        }
    }

    @Override
    public final int getMinVolume(AudioManager audioManager) {
        // Reads the music stream through PlatformCompat.
        return PlatformCompat.getMinMusicVolume(audioManager);
    }

    public CutoutActivityApi28(int kind) {
        super(kind);
    }
}
