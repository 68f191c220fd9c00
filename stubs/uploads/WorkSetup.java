// Stands in for Google datatransport's work initializer (no transport service here).
package uploads;

public interface WorkSetup {
}
