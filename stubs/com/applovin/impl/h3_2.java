// Stand-in for an AppLovin SDK internal: the mapping function type its settings use.
package com.applovin.impl;

public final class h3_2 {
    private h3_2() {
    }

    public interface a_2 {
        Object apply(Object value);
    }
}
