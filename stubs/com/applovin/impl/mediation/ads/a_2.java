// Stands in for AppLovin SDK a_2 (no service here); only the members the app calls.
package com.applovin.impl.mediation.ads;

public class a_2 {
    /** The ad's listener. */
    public interface a_3 {
    }
}
