// Stand-in for an AppLovin SDK internal mapper: reads a settings entry's value.
package com.applovin.impl;

public final class a3_2 {
    private a3_2() {
    }

    public static Object h(v4 entry) {
        return entry == null ? null : entry.value;
    }
}
