// Stands in for Google datatransport's backend (no transport service here): events pass on unchanged.
package backendimpl;

import transport.TransportEvent;

public class DefaultEventBackend {
    public TransportEvent decorate(TransportEvent event) {
        return event;
    }
}
