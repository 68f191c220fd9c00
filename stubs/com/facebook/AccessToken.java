// Stands in for the Facebook SDK's access token: no Facebook login happens here, so there is never a current token.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    /** The signed-in user's token: null, as nobody signs in to Facebook here. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
