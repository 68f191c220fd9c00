// Stands in for Google datatransport's event store (no transport service here).
package storage;

public interface EventStorage {
}
