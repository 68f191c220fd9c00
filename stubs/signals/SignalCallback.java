// Stands in for Google Mobile Ads' query-info callback (no ads service here): it is told the query failed.
package signals;

public interface SignalCallback {
    void onFailure(String error);
}
