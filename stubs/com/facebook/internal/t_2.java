// Stands in for the Facebook feature manager's callback under its shrunk name.
package com.facebook.internal;

public interface t_2 {
    void e(boolean enabled);
}
