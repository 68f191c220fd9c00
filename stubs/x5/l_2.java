// Stands in for Firebase's deferred component under its shrunk name (no Firebase here): a() registers who waits for it.
package x5;

import W5.a_2;

public interface l_2 {
    void a(a_2 handler);
}
