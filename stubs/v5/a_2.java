// Stands in for Firebase analytics connector's name lists under its shrunk name (no Firebase here).
package v5;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import q5.m_2;

public final class a_2 {
    /** Origins that may not log events. */
    public static final Set<String> c = new HashSet<>(Arrays.asList("fcm", "fiam"));
    /** Event names that may not be logged. */
    public static final Set<String> b = new HashSet<>(Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac",
            "campaign_details", "_ug", "_iapx", "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));
    /** Parameters that may not be set. */
    public static final m_2 d = new m_2("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");

    private a_2() {
    }
}
