// Stands in for Google datatransport's event (no transport service here): a name and its payload.
package transport;

public final class TransportEvent {
    public final String name;
    public final byte[] payload;

    public TransportEvent(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }
}
