// Stands in for Google sign-in GoogleSignInOptions (no service here); only the members the app calls.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInOptions {
    /** Reads options stored as JSON; malformed JSON throws. */
    public static GoogleSignInOptions F(String json) throws JSONException {
        new JSONObject(json);
        return new GoogleSignInOptions();
    }
}
