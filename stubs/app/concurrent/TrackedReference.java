// Stands in for the ads SDK's tracked weak reference (no ads service here): the clean-up run once its object is collected.
package app.concurrent;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class TrackedReference extends WeakReference<Object> {
    private final Runnable cleanup;

    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Runnable cleanup) {
        super(referent, queue);
        this.cleanup = cleanup;
    }

    public void clean() {
        cleanup.run();
    }
}
