// Stands in for a Facebook login method handler under its shrunk name (d() = its login client).
package com.facebook.login;

public abstract class C_2 {
    private final u_2 loginClient;

    protected C_2(u_2 loginClient) {
        this.loginClient = loginClient;
    }

    public u_2 d() {
        return loginClient;
    }
}
