// Stands in for Firebase's client metrics report (no Firebase here).
package report;

public final class MetricsReport {
}
