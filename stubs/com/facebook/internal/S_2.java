// Stands in for the Facebook Graph request callback under its shrunk name (no Facebook server here).
package com.facebook.internal;

import com.facebook.GraphResponse;

public interface S_2 {
    void a(GraphResponse response);
}
