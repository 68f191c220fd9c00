// Stands in for Google Play services' clock interface (no Play services here).
package clock;

public interface TimeSource {
    long currentTimeMillis();
}
