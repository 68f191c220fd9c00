// Stands in for Google datatransport's application-context component (no transport service here).
package runtime;

import android.content.Context;

public class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
