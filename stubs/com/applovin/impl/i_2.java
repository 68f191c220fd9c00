// Stands in for AppLovin SDK i_2 (no service here); only the members the app calls.
package com.applovin.impl;

public class i_2 {

    /** Result listener of a mediation request. */
    public interface b_2 {
        void a(String adUnitId, String error);
    }

    /** Hands a request's error to its listener. */
    public static void a(i_2 owner, b_2 listener, String adUnitId, String error) {
        if (listener != null) {
            listener.a(adUnitId, error);
        }
    }
}
