// Stands in for the Facebook login client under its shrunk name: it keeps the request (g) and the result it is given.
package com.facebook.login;

public class u_2 {
    public r_2 g;
    public t_2 result;

    /** Completes the login with this result. */
    public void c(t_2 outcome) {
        result = outcome;
    }
}
