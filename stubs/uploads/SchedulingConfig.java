// Stands in for Google datatransport's scheduler config (no transport service here): the delay between upload attempts.
package uploads;

public final class SchedulingConfig {
    public long delayMillis = 30000L;
}
