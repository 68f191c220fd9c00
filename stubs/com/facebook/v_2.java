// Stands in for the Facebook Graph "JSON object" callback under its shrunk name (onCompleted = g).
package com.facebook;

import org.json.JSONObject;

public interface v_2 {
    void g(JSONObject object, B_2 response);
}
