// Stands in for Google Mobile Ads' cache request (no ads service here).
package adrequest;

public class CacheRequest {
}
