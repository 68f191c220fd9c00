// Stands in for Play Billing's bundled immutable-list helpers under their shrunk name (k = copyOf).
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class r_2 {
    public static final p_2 b = new p_2();

    public static v_2 k(List<?> items) {
        return items.isEmpty() ? v_2.e : new v_2(items);
    }
}
