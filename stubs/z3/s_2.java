// Stand-in for the Google Mobile Ads client settings (obfuscated name z3.s_2): d = the instance, c = its flag store (built-in defaults; no ads server here to change them).
package z3;

import com.google.android.gms.internal.ads.I7_2;

public final class s_2 {
    public static final s_2 d = new s_2();
    public final Flags c = new Flags();

    private s_2() {
    }

    public static final class Flags {
        /** Whether stored app settings are to be dropped: off. */
        public boolean j;

        public Object a(I7_2 flag) {
            return flag.s();
        }
    }
}
