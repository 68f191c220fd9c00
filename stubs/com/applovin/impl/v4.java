// Stand-in for an AppLovin SDK internal value (a mediated ad's settings entry); no AppLovin SDK here.
package com.applovin.impl;

public class v4 {
    public final String value;

    public v4(String value) {
        this.value = value;
    }
}
