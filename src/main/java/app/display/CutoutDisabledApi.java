/*
 * Returns cutout mode 0 whenever the config flag is true and otherwise keeps the inherited result;
 * the flag is read again on each call.
 */
package app.display;

import android.content.Context;

import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.M7;

public final class CutoutDisabledApi extends CutoutActivityApi28 {
    @Override
    public final int getCutoutMode(Context context) {
        I7_2 flag = M7.Q8;
        if (((Boolean) adsconfig.AdsConfig.instance.flags.get(flag)).booleanValue()) {
            return 0;
        }
        return super.getCutoutMode(context);
    }

    public CutoutDisabledApi(int kind) {
        super(kind);
    }
}
