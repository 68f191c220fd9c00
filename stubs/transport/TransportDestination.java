// Stands in for Google datatransport's transport context (no transport service here): the backend an event goes to.
package transport;

public final class TransportDestination {
    public final String backendName;

    public TransportDestination(String backendName) {
        this.backendName = backendName;
    }
}
