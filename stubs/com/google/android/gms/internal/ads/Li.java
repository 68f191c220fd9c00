// Stand-in for a Google Mobile Ads internal ad task (obfuscated name Li): keeps the flags its callbacks set.
package com.google.android.gms.internal.ads;

public class Li {
    public boolean completed;
    public boolean loaded;

    public void c(boolean value) {
        completed = value;
    }

    public void l(boolean value) {
        loaded = value;
    }
}
