// Stands in for the Facebook login result under its shrunk name (request, code, tokens, error text).
package com.facebook.login;

public class t_2 {
    public final r_2 request;
    public final s_2 code;
    public final String errorMessage;

    public t_2(r_2 request, s_2 code, Object accessToken, Object authenticationToken, String errorMessage, String errorCode) {
        this.request = request;
        this.code = code;
        this.errorMessage = errorMessage;
    }
}
