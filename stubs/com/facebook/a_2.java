// Stands in for the Facebook SDK's access token under its shrunk name (no Facebook login here): b() = isExpired(), i = user id.
package com.facebook;

import java.util.Date;

public class a_2 extends AccessToken {
    /** The default expiry: never. */
    public static final Date l = new Date(Long.MAX_VALUE);
    public final String i;

    public a_2(String token, String userId, Date expires) {
        super(token, userId, expires);
        this.i = userId;
    }

    public boolean b() {
        return isExpired();
    }
}
