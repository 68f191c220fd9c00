// Stands in for Google datatransport's HTTP request body (no transport service here).
package transport;

public final class RequestPayload {
    public final byte[] body;

    public RequestPayload(byte[] body) {
        this.body = body;
    }
}
