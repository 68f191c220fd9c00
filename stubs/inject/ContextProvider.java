// Stands in for Google datatransport's application-context provider (no transport service here).
package inject;

public interface ContextProvider {
    Object get();
}
