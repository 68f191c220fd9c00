// Stands in for a Firebase Analytics (measurement) event payload under its shrunk name (no measurement service here).
package w4;

import android.os.Bundle;

public final class u_2 {
    public final Bundle params;

    public u_2(Bundle params) {
        this.params = params;
    }
}
