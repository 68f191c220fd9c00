// Stands in for AppLovin SDK a_2 (no service here); only the members the app calls.
package com.applovin.impl.privacy.cmp;

public class a_2 {

    /** Listener of the consent flow. */
    public interface a_3 {
        void a(com.google.android.ump.FormError error);
    }

    /** Ends the consent flow: the listener gets the form's error (null when there is none). */
    public static void g(com.applovin.impl.g0_2 sdk, a_3 listener, a_2 flow, com.google.android.ump.FormError error) {
        if (listener != null) {
            listener.a(error);
        }
    }
}
