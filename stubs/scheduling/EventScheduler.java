// Stands in for Google datatransport's event scheduler (no transport service here): backends by name and the event store.
package scheduling;

import backendimpl.DefaultEventBackend;
import eventstore.SqlEventStore;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public final class EventScheduler {
    public static final Logger logger = Logger.getLogger("TransportRuntime");
    public final Map<String, DefaultEventBackend> backendRegistry = new HashMap<>();
    public final SqlEventStore guard = new SqlEventStore();
}
