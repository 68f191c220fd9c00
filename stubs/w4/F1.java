// Stands in for the Firebase Analytics (measurement) app metadata under its shrunk name (no measurement service here).
package w4;

public final class F1 {
    public final boolean includeAnalytics;

    public F1(boolean includeAnalytics) {
        this.includeAnalytics = includeAnalytics;
    }
}
