// Stands in for Google datatransport's event store (no transport service here): events kept in memory.
package eventstore;

import java.util.ArrayList;
import java.util.List;
import transport.TransportDestination;
import transport.TransportEvent;

public final class SqlEventStore {
    public final List<Object[]> events = new ArrayList<>();

    public synchronized void runInCriticalSection(Runnable section) {
        section.run();
    }

    public synchronized void persist(TransportDestination destination, TransportEvent event) {
        events.add(new Object[] {destination, event});
    }
}
