// Stands in for Google datatransport's application-context module (no transport service here).
package config;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
