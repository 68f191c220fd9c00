// Stand-in for an AppLovin SDK internal converter: a millisecond count as seconds.
package com.applovin.impl;

public final class j3_2 {
    private j3_2() {
    }

    public static Object b(Long millis) {
        return millis == null ? null : Long.valueOf(millis / 1000L);
    }
}
