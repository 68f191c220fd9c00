// Stands in for AppLovin SDK c_2 (no service here); only the members the app calls.
package com.applovin.impl.sdk;

public class c_2 {

    /** Callback of a cached-resource download. */
    public interface a_2 {
        void a(java.io.File file);
    }

    /** A resource to cache. */
    public static class c_3 {
    }

    /** Hands a cached file to the callback. */
    public static void b(c_2 cache, java.io.File file, c_3 resource, a_2 callback) {
        if (callback != null) {
            callback.a(file);
        }
    }
}
