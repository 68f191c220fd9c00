// Stands in for Google datatransport's work scheduler (no transport service here).
package schedulers;

public interface WorkScheduler {
}
