// Stands in for the Facebook login manager under its shrunk name (c() = getInstance, e() = logOut).
package com.facebook.login;

public class B_2 {
    private static final B_2 instance = new B_2();

    public static B_2 c() {
        return instance;
    }

    public void e() {
        LoginManager.getInstance().logOut();
    }
}
