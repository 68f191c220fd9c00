// Stands in for Firebase's heart-beat controller under its shrunk name (no Firebase server here): what it was built with.
package V5;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public class d_2 {
    public final Context context;
    public final String persistenceKey;
    public final Set<?> consumers;
    public final Object userAgentPublisher;
    public final Executor executor;

    public d_2(Context context, String persistenceKey, Set<?> consumers, Object userAgentPublisher, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentPublisher = userAgentPublisher;
        this.executor = executor;
    }
}
