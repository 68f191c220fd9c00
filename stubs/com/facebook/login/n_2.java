// Stands in for the Facebook token login handler under its shrunk name: no Facebook login here, so completing ends in an error result.
package com.facebook.login;

import android.os.Bundle;

public class n_2 extends C_2 {
    public n_2(u_2 loginClient) {
        super(loginClient);
    }

    /** Completes the request with the reply's values: there is no Facebook token to make. */
    public void m(r_2 request, Bundle values) {
        d().c(new t_2(request, s_2.ERROR, null, null, "Facebook login is not available", null));
    }
}
