// Stands in for the Google Mobile Ads SDK's flag registry (no ads server here): every flag keeps its built-in default.
package adsconfig;

import com.google.android.gms.internal.ads.I7_2;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final Flags flags = new Flags();

    public static final class Flags {
        /** The flag's value. */
        public Object get(I7_2 flag) {
            return flag.s();
        }
    }
}
