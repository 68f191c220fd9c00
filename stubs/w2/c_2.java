// Stands in for a Facebook SDK feature switch under its shrunk name.
package w2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c_2 {
    public static final AtomicBoolean e = new AtomicBoolean();

    private c_2() {
    }
}
