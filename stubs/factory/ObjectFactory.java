// Stands in for Google datatransport's numbered clock factories (no transport service here): 14 = the wall clock.
package factory;

public final class ObjectFactory {
    public ObjectFactory(int kind) {
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
