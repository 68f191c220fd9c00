// Stands in for Google Analytics' service context (no analytics service here): the context the service runs in.
package gtmcontext;

import android.content.Context;

public class ServiceContext {
    public final Context context;

    public ServiceContext(Context context) {
        this.context = context;
    }
}
