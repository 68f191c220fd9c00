// Stands in for the Facebook "me" request callback under its shrunk name.
package com.facebook.internal;

import com.facebook.FacebookException;
import org.json.JSONObject;

public interface O_2 {
    void b(JSONObject object);

    void i(FacebookException error);
}
