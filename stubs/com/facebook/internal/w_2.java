// Stands in for the Facebook feature manager under its shrunk name: features come from Facebook's server, not reachable here, so all are off.
package com.facebook.internal;

public final class w_2 {
    public static final w_2 a = new w_2();

    public boolean b(u_2 feature) {
        return false;
    }
}
