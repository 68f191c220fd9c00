// Stands in for Google datatransport's dependency provider (no transport service here).
package providers;

public interface ValueProvider {
    Object get();
}
