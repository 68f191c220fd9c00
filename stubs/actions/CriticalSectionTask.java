// Stands in for Google datatransport's persist step (no transport service here): stores the event for its destination.
package actions;

import scheduling.EventScheduler;
import transport.TransportDestination;
import transport.TransportEvent;

public final class CriticalSectionTask implements Runnable {
    private final EventScheduler scheduler;
    private final TransportDestination destination;
    private final TransportEvent event;

    /** kind 5 = persist (the only step used). */
    public CriticalSectionTask(EventScheduler scheduler, TransportDestination destination, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.destination = destination;
        this.event = event;
    }

    @Override
    public void run() {
        scheduler.guard.persist(destination, event);
    }
}
