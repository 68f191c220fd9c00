// Stands in for Play Billing's bundled immutable list under its shrunk name (e = the empty list).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class v_2 extends AbstractList<Object> {
    public static final v_2 e = new v_2(new ArrayList<>());
    private final List<Object> items;

    v_2(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
